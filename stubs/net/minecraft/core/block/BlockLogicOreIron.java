/*
 * Stand-in for the host's iron ore logic: only the map from each stone type to its iron ore.
 */
package net.minecraft.core.block;

import java.util.Map;

import net.minecraft.core.block.material.Materials;

import org.jetbrains.annotations.NotNull;

public class BlockLogicOreIron extends BlockLogic {
	@NotNull
	public static final Map<Block<?>, Block<?>> variantMap = Map.of(Blocks.STONE, Blocks.ORE_IRON_STONE);

	public BlockLogicOreIron(@NotNull Block<?> block) {
		super(block, Materials.STONE);
	}
}
