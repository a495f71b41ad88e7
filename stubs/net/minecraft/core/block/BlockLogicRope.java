/*
 * Stand-in for the host's rope logic: a thin rope hanging from the solid block or rope above it.
 */
package net.minecraft.core.block;

import net.minecraft.core.block.material.Materials;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class BlockLogicRope extends BlockLogic {
	public BlockLogicRope(@NotNull Block<?> block) {
		super(block, Materials.CLOTH);
		setBlockBounds(0.375, 0.0, 0.375, 0.625, 1.0, 0.625);
	}

	@Override
	public boolean isCubeShaped() {
		return false;
	}

	@Override
	public boolean isSolidRender() {
		return false;
	}

	@Override
	public boolean canPlaceOnSide(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side) {
		return canPlaceAt(world, tilePos) && canStay(world, tilePos);
	}

	/** Something to hang from: the block above is this rope or a solid cube. */
	@Override
	public boolean canStay(@NotNull World world, @NotNull TilePosc pos) {
		TilePos above = pos.add(Side.TOP, new TilePos());
		return world.getBlockType(above) == this.block || world.isBlockNormalCube(above);
	}
}
