/*
 * Stand-in for the host's gold ore logic: only the map from each stone type to its gold ore.
 */
package net.minecraft.core.block;

import java.util.Map;

import net.minecraft.core.block.material.Materials;

import org.jetbrains.annotations.NotNull;

public class BlockLogicOreGold extends BlockLogic {
	@NotNull
	public static final Map<Block<?>, Block<?>> variantMap = Map.of(Blocks.STONE, Blocks.ORE_GOLD_STONE);

	public BlockLogicOreGold(@NotNull Block<?> block) {
		super(block, Materials.STONE);
	}
}
