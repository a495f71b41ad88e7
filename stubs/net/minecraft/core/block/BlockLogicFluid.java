/*
 * Stand-in for the host's fluid logic: only the question whether a position holds acid.
 */
package net.minecraft.core.block;

import net.minecraft.core.block.material.Material;
import net.minecraft.core.block.material.Materials;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class BlockLogicFluid extends BlockLogic {
	public BlockLogicFluid(@NotNull Block<?> block, @NotNull Material material) {
		super(block, material);
	}

	public static boolean isAcid(@NotNull World world, @NotNull TilePosc pos) {
		return world.getBlockType(pos).getMaterial() == Materials.ACID;
	}
}
