/*
 * Stand-in for the host's diamond ore logic: only the map from each stone type to its diamond ore.
 */
package net.minecraft.core.block;

import java.util.Map;

import net.minecraft.core.block.material.Materials;

import org.jetbrains.annotations.NotNull;

public class BlockLogicOreDiamond extends BlockLogic {
	@NotNull
	public static final Map<Block<?>, Block<?>> variantMap = Map.of(Blocks.STONE, Blocks.ORE_DIAMOND_STONE);

	public BlockLogicOreDiamond(@NotNull Block<?> block) {
		super(block, Materials.STONE);
	}
}
