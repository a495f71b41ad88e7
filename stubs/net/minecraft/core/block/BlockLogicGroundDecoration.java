/*
 * Stand-in for the host's logic of the small blocks that sit on the nether ground (bone piles,
 * boulders, soul catchers): such a block stays only on top of a solid block.
 */
package net.minecraft.core.block;

import net.minecraft.core.block.material.Material;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class BlockLogicGroundDecoration extends BlockLogic {
	public BlockLogicGroundDecoration(@NotNull Block<?> block, @NotNull Material material) {
		super(block, material);
	}

	@Override
	public boolean canStay(@NotNull World world, @NotNull TilePosc pos) {
		return world.getBlockType(new TilePos(pos.x(), pos.y() - 1, pos.z())).solid();
	}

	@Override
	public boolean canPlaceAt(@NotNull World world, @NotNull TilePosc tilePos) {
		return super.canPlaceAt(world, tilePos) && canStay(world, tilePos);
	}
}
