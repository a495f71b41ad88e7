/*
 * Stand-in for the host's redstone ore logic: only the map from each stone type to its redstone ore.
 */
package net.minecraft.core.block;

import java.util.Map;

import net.minecraft.core.block.material.Materials;

import org.jetbrains.annotations.NotNull;

public class BlockLogicOreRedstone extends BlockLogic {
	@NotNull
	public static final Map<Block<?>, Block<?>> variantMap = Map.of(Blocks.STONE, Blocks.ORE_REDSTONE_STONE);

	public BlockLogicOreRedstone(@NotNull Block<?> block) {
		super(block, Materials.STONE);
	}
}
