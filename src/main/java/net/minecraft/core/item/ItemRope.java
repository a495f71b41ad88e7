/*
 * Places rope, and when used on a non-top side of an existing rope extends that rope's column
 * downward instead of placing beside it. A sneaking player skips extension and places normally.
 * Activators use the tile in front of them as if it were clicked on the face toward them.
 */
package net.minecraft.core.item;

import java.util.Random;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogicRope;
import net.minecraft.core.block.entity.TileEntityActivator;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ItemRope extends ItemPlaceable {
	public ItemRope(@NotNull String name, @NotNull String namespaceId, int id, @NotNull Block<BlockLogicRope> blockToPlace) {
		super(name, namespaceId, id, blockToPlace);
	}
	
	@Override
	public boolean onUseOnBlock(@NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc blockPos, @NotNull Side side, double xHit, double yHit) {
		if (selfStack.stackSize <= 0)return false;
		
		TilePos placePos = new TilePos(blockPos);
		// Extension needs a side other than the top, no sneaking player, and the clicked tile to
		// be this rope.
		boolean extendDownward = side != Side.TOP && (player == null || !player.isSneaking()) && world.getBlockType(placePos) == block;
		if (extendDownward) {
			// The test reads y before the decrement, so each pass steps one tile down. Rope tiles
			// are skipped, the first non-rope tile that accepts the rope ends the search, and any
			// other tile fails the use. Example: rope at y 10 and 9 with air at 8 and a click at
			// 10 checks 9, then 8, and places at 8.
			while (placePos.y-- > 0) {
				if (world.getBlockType(placePos) == block) continue;
				if (world.canBlockIdBePlacedAt(block.id(), placePos, false, side)) break;
				return false;
			}
		}
		// When the shift check says so, the position moves one tile out along the clicked side.
		if (super.shouldShiftOutOf(selfStack, world, player, placePos, side, xHit, yHit))
			placePos.add(side);
		int meta = extendDownward ? 128 : 0x0; // bit 128 marks rope extended downwards from an existing rope
		return super.placeDirectly(selfStack, world, player, placePos, meta, side, xHit, yHit);
	}
	
	@Override
	public void onUseByActivator(@NotNull ItemStack selfStack, @NotNull World world, @NotNull TileEntityActivator activator, @NotNull Random random, @NotNull TilePosc blockPos, @NotNull Direction direction, double offX, double offY, double offZ) {
		// Targets the tile one step along the activator's facing and uses the side facing back
		// toward the activator; NaN is passed for both hit coordinates since there is no click
		// point.
		blockPos = blockPos.add(direction, new TilePos());
		onUseOnBlock(selfStack, world, null, blockPos, direction.opposite().side(), Double.NaN, Double.NaN);
	}
	
}
