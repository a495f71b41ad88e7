/*
 * Stand-in for the host's lapis ore logic: only the map from each stone type to its lapis ore.
 */
package net.minecraft.core.block;

import java.util.Map;

import net.minecraft.core.block.material.Materials;

import org.jetbrains.annotations.NotNull;

public class BlockLogicOreLapis extends BlockLogic {
	@NotNull
	public static final Map<Block<?>, Block<?>> variantMap = Map.of(Blocks.STONE, Blocks.ORE_LAPIS_STONE);

	public BlockLogicOreLapis(@NotNull Block<?> block) {
		super(block, Materials.STONE);
	}
}
