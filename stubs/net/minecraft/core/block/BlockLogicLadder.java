/*
 * Stand-in for the host's ladder logic: a thin ladder hanging on the solid block behind it. Its
 * data is the id of the side it faces out of (north, south, west or east); it hangs on the block
 * on the opposite side.
 */
package net.minecraft.core.block;

import net.minecraft.core.block.material.Materials;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class BlockLogicLadder extends BlockLogic {
	private static final Side[] HORIZONTAL = {Side.NORTH, Side.SOUTH, Side.WEST, Side.EAST};

	public BlockLogicLadder(@NotNull Block<?> block) {
		super(block, Materials.DECORATION);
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
	public boolean isClimbable(@NotNull World world, @NotNull TilePosc pos) {
		return true;
	}

	/** Whether a solid block stands behind a ladder facing out of the side. */
	private static boolean hasWallBehind(@NotNull World world, @NotNull TilePosc pos, @NotNull Side side) {
		return !side.isVertical() && world.isBlockNormalCube(pos.add(side.opposite(), new TilePos()));
	}

	/** The clicked side if a wall stands behind it there, else the first side with a wall behind. */
	public @NotNull Side getSideForPlacement(@NotNull World world, @NotNull TilePosc pos, @NotNull Side side) {
		if (hasWallBehind(world, pos, side)) {
			return side;
		}
		for (Side s : HORIZONTAL) {
			if (hasWallBehind(world, pos, s)) {
				return s;
			}
		}
		return side;
	}

	public @NotNull Side getSideFromMeta(int meta) {
		return Side.fromId(Math.floorMod(meta, 6));
	}

	public int getMetaForSide(@NotNull Side side) {
		return side.id;
	}

	/** A ladder with this data can hang at the position: it faces sideways with a wall behind. */
	public boolean canExistAt(@NotNull World world, @NotNull TilePosc pos, int meta) {
		return hasWallBehind(world, pos, getSideFromMeta(meta));
	}

	@Override
	public boolean canStay(@NotNull World world, @NotNull TilePosc pos) {
		return canExistAt(world, pos, world.getBlockData(pos));
	}
}
