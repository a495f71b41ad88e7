/*
 * Makes a normal piston sticky when used on its base or head, by a player or an activator;
 * anything else fails the use. The piston type field in the block data goes from 0 to 1, one item
 * is consumed, and the block becomes the type-1 base or head. A head attached to an extended base
 * has both halves swapped together.
 */
package net.minecraft.core.item;

import java.util.Random;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogic;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.entity.TileEntityActivator;
import net.minecraft.core.block.piston.BlockLogicPistonBase;
import net.minecraft.core.block.piston.BlockLogicPistonHead;
import net.minecraft.core.block.piston.PistonCommon;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ItemSlimeball extends Item {
	public ItemSlimeball(@NotNull String name, @NotNull String namespaceId, int id) {
		super(name, namespaceId, id);
	}
	
	private static boolean useOnBlock(@NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc blockPos, @NotNull Direction direction) {
		if (selfStack.stackSize <= 0) return false;
		Block<?> block = world.getBlockType(blockPos);
		boolean isBase = block == Blocks.PISTON_BASE;
		boolean isHead = !isBase && block == Blocks.PISTON_HEAD; // micro optimization
		
		if (!isBase && !isHead) return false;
		assert isBase || isHead;
		int data = world.getBlockData(blockPos);
		
		// only normal pistons can be made sticky
		if (PistonCommon.TYPE.get(data) != PistonCommon.TYPE_NORMAL) return false;
		
		// A base must be retracted and must be used from the direction it faces; heads skip both
		// checks.
		if (isBase) {
			if (PistonCommon.IS_EXTENDED.bool(data)) return false;
			
			Direction faceDir = Direction.fromId(PistonCommon.DIRECTION.get(data));
			if (faceDir != direction) return false;
		}
		
		// Only the type field changes; direction and state bits are kept.
		data = PistonCommon.TYPE.set(data, PistonCommon.TYPE_STICKY);
		
		// The item is consumed after every check has passed but before the world changes.
		selfStack.consumeItem(player);
		
		Block<? extends BlockLogicPistonBase> baseBlock = PistonCommon.BASE_BLOCK_MAP[PistonCommon.TYPE_STICKY];
		Block<? extends BlockLogicPistonHead> headBlock = PistonCommon.HEAD_BLOCK_MAP[PistonCommon.TYPE_STICKY];
		
		Block<? extends BlockLogic> newBlock = isBase ? baseBlock : headBlock;
		// A base, or a head that is detached, is swapped on its own with a notifying write.
		if (isBase || PistonCommon.IS_DETACHED.bool(data)) {
			world.setBlockTypeDataNotify(blockPos, newBlock, data);
			return true;
		} else {
			TilePos bpos = new TilePos();
			// Fills bpos with the base's position and returns the base's data.
			int bdat = PistonCommon.headGetBase(data, bpos, world, blockPos);
			// True only when the base's detached-or-extended bits equal the extended bit alone,
			// meaning extended and still attached.
			boolean isExtendedButNotDetached = PistonCommon.IS_DETACHED_OR_EXTENDED.get(bdat) == PistonCommon.IS_EXTENDED.mask;
			
			if (isExtendedButNotDetached) {
				// Both halves are written raw before either is updated, so neither half is updated
				// next to a partner of the old type; the base keeps its data bdat with type 1.
				world.setBlockTypeDataRaw(bpos, baseBlock, PistonCommon.TYPE.set(bdat, PistonCommon.TYPE_STICKY));
				world.setBlockTypeDataRaw(blockPos, newBlock, data);
				world.markBlockNeedsUpdate(bpos);
				world.markBlockNeedsUpdate(blockPos);
				world.notifyBlocksInCapsuleOfNeighborChange(direction.opposite(), blockPos, newBlock);
			} else {
				// A head whose base is not extended-and-attached is swapped alone.
				world.setBlockTypeDataNotify(blockPos, newBlock, data);
			}
			return true;
		}
	}
	
	@Override
	public boolean onUseOnBlock(@NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc blockPos, @NotNull Side side, double xHit, double yHit) {
		// Players pass the direction of the clicked side, so a base must be clicked on the face it
		// points toward.
		return useOnBlock(selfStack, world, player, blockPos, side.direction());
	}
	
	@Override
	public void onUseByActivator(@NotNull ItemStack selfStack, @NotNull World world, @NotNull TileEntityActivator activator, @NotNull Random random, @NotNull TilePosc blockPos, @NotNull Direction direction, double offX, double offY, double offZ) {
		// Activators pass their own facing direction, and the result is ignored.
		useOnBlock(selfStack, world, null, blockPos, direction);
	}
}
