/*
 * Places ladder blocks in one of two ways. Clicking a non-ladder tile, or sneaking, picks the
 * facing from the clicked side, shifting out of the clicked block when the parent says so.
 * Clicking this ladder without sneaking extends it instead: placement goes to the first tile below
 * the column that shares the clicked ladder's facing. Either way, the final tile must accept the
 * block and the ladder must be able to exist there with its meta. Activators reuse the player path
 * with a null player.
 */
package net.minecraft.core.item.block;

import java.util.Random;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogicLadder;
import net.minecraft.core.block.entity.TileEntityActivator;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ItemBlockLadder<T extends BlockLogicLadder> extends ItemBlock<T> {
	public ItemBlockLadder(@NotNull Block<T> block) {
		super(block);
	}

	@Override
	public boolean onUseOnBlock(@NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc blockPos, @NotNull Side side, double xHit, double yHit) {
		// Works on a copy because the add and down calls below mutate it.
		TilePos bp = new TilePos(blockPos);
		@NotNull BlockLogicLadder ladder = block.getLogic();
		Side pside;
		// Because && binds tighter than ||, a null player aiming at an existing ladder takes the
		// else branch and extends it.
		if (player != null && player.isSneaking() || world.getBlockType(bp) != block) {
			if (super.shouldShiftOutOf(selfStack, world, player, bp, side, xHit, yHit))
				bp.add(side.direction());
			pside = ladder.getSideForPlacement(world, bp, side);
		} else {
			// Extend the existing ladder downward, keeping its facing
			xHit = 0.5;
			yHit = 0.5;
			pside = ladder.getSideFromMeta(world.getBlockData(bp));
			// Stops at the first tile that is not a matching ladder. With ladders at y 70 to 68, a
			// click at 70 ends at 67.
			while (world.getBlockType(bp) == block && ladder.getSideFromMeta(world.getBlockData(bp)) == pside)
				bp.down();
		}

		// Checks the tile reached by shifting or walking down, not the one clicked.
		if (!world.canBlockIdBePlacedAt(block.id(), bp, false, side)) return false;

		int meta = ladder.getMetaForSide(pside);
		if (!ladder.canExistAt(world, bp, meta)) {
			return false;
		}
		return super.placeDirectly(selfStack, world, player, bp, meta, pside, xHit, yHit);
	}

	@Override
	public void onUseByActivator(@NotNull ItemStack selfStack, @NotNull World world, @NotNull TileEntityActivator activator, @NotNull Random random, @NotNull TilePosc blockPos, @NotNull Direction direction, double offX, double offY, double offZ) {
		// Targets the tile in front of the activator and reports the face pointing back toward it.
		// NaN hits mark that no real hit point exists.
		blockPos = blockPos.add(direction, new TilePos());
		onUseOnBlock(selfStack, world, null, blockPos, direction.opposite().side(), Double.NaN, Double.NaN);
	}
}
