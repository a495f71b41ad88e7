/*
 * Acts as a detector rail that sets bit 8 of its block data while a minecart is on it, and reports
 * a signal on every side while that bit is set. Collisions start a check only while unpowered;
 * once powered, scheduled ticks every 20 ticks repeat the check. Each check scans the block for
 * carts, flips the bit when it disagrees with what was found, and notifies neighbours. A new tick
 * is scheduled only while a cart remains, so the rail turns off within one delay of the last cart
 * leaving.
 */
package net.minecraft.core.block;

import java.util.List;
import java.util.Random;

import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.vehicle.EntityMinecart;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.joml.primitives.AABBd;

public class BlockLogicRailDetector extends BlockLogicRail {
	public BlockLogicRailDetector(@NotNull Block<?> block) {
		super(block, true);
		block.setTicking(true);
	}

	@Override
	public int tickDelay() {
		return 20;
	}

	@Override
	public boolean isSignalSource() {
		return true;
	}

	@Override
	public void onEntityCollision(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Entity entity) {
		if (world.isClientSide)
			return;
		
		int meta = world.getBlockData(tilePos);
		// While powered, collisions are ignored, leaving the scheduled tick as the only path that
		// clears the bit.
		if ((meta & 8) == 0) {
			checkForMinecart(world, tilePos, meta);
		}
	}

	@Override
	public void updateTick(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Random rand, boolean isRandomTick) {
		if (world.isClientSide)
			return;

		// Random ticks are ignored so that only the scheduled 20-tick delay decides when the rail
		// unpowers.
		if (isRandomTick)
			return;

		int meta = world.getBlockData(tilePos);
		if ((meta & 8) != 0) {
			checkForMinecart(world, tilePos, meta);
		}
	}

	@Override
	public boolean isEmittingSignal(@NotNull WorldSource source, @NotNull TilePosc tilePos, @NotNull Side side) {
		return (source.getBlockData(tilePos) & 8) != 0;
	}

	@Override
	public boolean isEmittingDirectSignal(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side) {
		if ((world.getBlockData(tilePos) & 8) == 0) {
			return false;
		} else {
			// Direct power goes only through the TOP side.
			return side == Side.TOP;
		}
	}

	private void checkForMinecart(@NotNull World world, @NotNull TilePosc tilePos, int meta) {
		// Bit 8 of the block data marks the rail as powered
		boolean isPowered = (meta & 8) != 0;
		boolean minecartPresent = false;
		float offset = 0.125F;
		// The box is inset by 0.125 on each axis, so for a rail at x=4 it spans x from 4.125 to
		// 4.875.
		List<EntityMinecart> list = world.getEntitiesWithinAABB(EntityMinecart.class, new AABBd(
			tilePos.x() + offset, tilePos.y() + offset, tilePos.z() + offset,
			tilePos.x() + 1 - offset, tilePos.y() + 1 - offset, tilePos.z() + 1 - offset));

		if (!list.isEmpty()) {
			minecartPresent = true;
		}

		if (minecartPresent && !isPowered) {
			world.setBlockData(tilePos, meta | 8);
			world.markBlockNeedsUpdate(tilePos);
			world.notifyBlocksInCapsuleOfNeighborChange(Direction.DOWN, tilePos, block);
			world.markBlockDirty(tilePos);
		} else if (!minecartPresent && isPowered) {
			world.setBlockData(tilePos, meta & ~8);
			world.markBlockNeedsUpdate(tilePos);
			world.notifyBlocksInCapsuleOfNeighborChange(Direction.DOWN, tilePos, block);
			world.markBlockDirty(tilePos);
		}

		// Rescheduling continues only while a cart is present; an empty check schedules nothing,
		// and polling restarts at the next collision.
		if (minecartPresent) {
			world.scheduleBlockUpdate(tilePos, block, tickDelay());
		}
	}
}
