/*
 * Stand-in for the host's coal ore logic: only the map from each stone type to its coal ore.
 */
package net.minecraft.core.block;

import java.util.Map;

import net.minecraft.core.block.material.Materials;

import org.jetbrains.annotations.NotNull;

public class BlockLogicOreCoal extends BlockLogic {
	@NotNull
	public static final Map<Block<?>, Block<?>> variantMap = Map.of(Blocks.STONE, Blocks.ORE_COAL_STONE);

	public BlockLogicOreCoal(@NotNull Block<?> block) {
		super(block, Materials.STONE);
	}
}
