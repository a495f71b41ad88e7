/*
 * Places a two-block item by writing blockA at the target position and blockB at an offset that a
 * subclass picks in getPlacement. placeWithoutShift has the subclass fill one static
 * PlacementResult buffer with both data values and the offset, under a lock. It then writes both
 * blocks raw and flags them for update. Next it runs the removal and placement callbacks, copies
 * any stored tile entity data, notifies neighbours and plays the place sound. Player and activator
 * use are forwarded to placeOnBlock and placeByActivator.
 */
package net.minecraft.core.item;

import java.util.Random;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.block.entity.TileEntityActivator;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.enums.EnumBlockSoundEffectType;
import net.minecraft.core.util.collection.NamespaceID;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector3i;

public abstract class ItemPlaceablePair extends Item implements IPlaceable {
	@NotNull
	protected final Block<?> blockA, blockB;
	
	/**
	 * Class used in {@link ItemPlaceablePair} when block data and the position of block B are needed.
	 * It is not safe to use as it is simply a 'buffer' for getting this data, in the hopes of reducing garbage collection.
	 */
	protected static class PlacementResult {
		/**
		 * Block data for blockA and blockB; both are reset to 0 before each getPlacement call, so
		 * a subclass that leaves one alone places it with data 0.
		 */
		public int dataA, dataB;
		@NotNull
		public final Vector3i offsetB = new Vector3i();
		/**
		 * Set by getPlacement to cancel; placeWithoutShift then returns false without touching the
		 * world.
		 */
		public boolean cannotPlace;
	}
	
	public ItemPlaceablePair(@NotNull NamespaceID namespaceId, @NotNull String translationKey, int id, @NotNull Block<?> blockA, @NotNull Block<?> blockB) {
		super(namespaceId, translationKey, id);
		this.blockA = blockA;
		this.blockB = blockB;
	}
	/**
	 * Same as the other constructor but takes translationKey first and forwards that order to
	 * Item.
	 */
	public ItemPlaceablePair(@NotNull String translationKey, @NotNull String namespaceId, int id, @NotNull Block<?> blockA, @NotNull Block<?> blockB) {
		super(translationKey, namespaceId, id);
		this.blockA = blockA;
		this.blockB = blockB;
	}
	
	/**
	 * Update the values in {@code result} to reflect where the item should be placed.
	 * @return The same container object as {@code result}.
	 */
	@NotNull
	protected abstract PlacementResult getPlacement(@NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc blockPos, @NotNull Side side, double xHit, double yHit, @NotNull PlacementResult result);
	
	@Override
	public boolean shouldShiftOutOf(@NotNull ItemStack selfStack, @NotNull World world, @NotNull Player player, @NotNull TilePosc blockPos, @NotNull Side side, double xHit, double yHit) {
		// Only blockA is asked whether placement should shift out of the clicked block, since
		// blockA is the one that lands at the resulting position.
		return IPlaceable.shouldShiftBlockOutOf(blockA, world, blockPos);
	}
	
	@Override
	public boolean onUseOnBlock(@NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc blockPos, @NotNull Side side, double xHit, double yHit) {
		return placeOnBlock(selfStack, world, player, blockPos, side, xHit, yHit);
	}
	
	@Override
	public void onUseByActivator(@NotNull ItemStack selfStack, @NotNull World world, @NotNull TileEntityActivator activator, @NotNull Random random, @NotNull TilePosc blockPos, @NotNull Direction direction, double offX, double offY, double offZ) {
		placeByActivator(selfStack, world, activator, random, blockPos, direction, offX, offY, offZ);
	}
	
	// storing blockdata for A and B arrays here is dirty but avoids storing and initializing a {@code PlacementResult} each time
	private static final PlacementResult resultBuffer = new PlacementResult();
	
	@Override
	public boolean placeWithoutShift(@NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc blockPos, @NotNull Side side, double xHit, double yHit) {
		// An empty stack places nothing.
		if (selfStack.stackSize <= 0) return false;
		if (!canPlaceDirectlyAtPosition(selfStack, world, player, blockPos, side, xHit, yHit)) return false;
		
		int dataA, dataB;
		TilePosc posA, posB;
		// The buffer is one static object shared by every pair item, so it stays locked while it
		// is reset, filled and read. The needed values are copied into locals so the world edits
		// below run outside the lock.
		synchronized (resultBuffer) {
			resultBuffer.dataA = resultBuffer.dataB = 0;
			resultBuffer.offsetB.set(0, 0, 0);
			resultBuffer.cannotPlace = false;
			@NotNull PlacementResult result = getPlacement(selfStack, world, player, blockPos, side, xHit, yHit, resultBuffer);
			// Returning here releases the lock with nothing placed.
			if (result.cannotPlace) return false;
			
			dataA = result.dataA;
			dataB = result.dataB;
			posA = blockPos;
			// The sum is written into a new TilePos, leaving blockPos as posA.
			posB = blockPos.add(result.offsetB, new TilePos());
		}
		@Nullable Block<?> prevBlockA = world.getBlockType(posA);
		int prevDataA = world.getBlockData(posA);
		@Nullable Block<?> prevBlockB = world.getBlockType(posB);
		int prevDataB = world.getBlockData(posB);
		// A half whose block and data already match counts as identical, and the writes, hooks and
		// notifications below skip it, so it is neither rewritten nor given callbacks.
		boolean isAIdentical = prevBlockA == blockA && prevDataA == dataA;
		boolean isBIdentical = prevBlockB == blockB && prevDataB == dataB;
		
		// Both halves are written raw before any callback runs, so the removal and placement hooks
		// of either half already see the other half in the world.
		if (!isAIdentical) world.setBlockTypeDataRaw(posA, blockA, dataA);
		if (!isBIdentical) world.setBlockTypeDataRaw(posB, blockB, dataB);
		if (!isAIdentical) world.markBlockNeedsUpdate(posA);
		if (!isBIdentical) world.markBlockNeedsUpdate(posB);
		// Removal hooks receive the replaced block's old data.
		if (!isAIdentical) prevBlockA.onRemoved(world, posA, prevDataA);
		if (!isBIdentical) prevBlockB.onRemoved(world, posB, prevDataB);
		// Without a player, as with activator use, the side-based hook runs; with one, the mob
		// hook receives the player.
		if (player == null) {
			if (!isAIdentical) blockA.onPlacedOnSide(world, posA, side, xHit, yHit);
			if (!isBIdentical) blockB.onPlacedOnSide(world, posB, side, xHit, yHit);
		} else {
			if (!isAIdentical) blockA.onPlacedByMob(world, posA, side, player, xHit, yHit);
			if (!isBIdentical) blockB.onPlacedByMob(world, posB, side, player, xHit, yHit);
		}
		if (!isAIdentical) blockA.onPlacedByWorld(world, posA);
		if (!isBIdentical) blockB.onPlacedByWorld(world, posB);
		// Tile entity data stored on the stack is applied only to the entity at the block A
		// position.
		if (blockA.isEntityTile && selfStack.getData().containsKey("tileEntityData")) {
			@Nullable TileEntity tileEntity = world.getTileEntity(blockPos);
			if (tileEntity != null) tileEntity.readAdditionalData(selfStack.getData().getCompound("tileEntityData"));
		}
		// If exactly one half changed, only that half's neighbours are notified; if both changed,
		// both positions are notified together; if neither changed, nothing is notified.
		if (isAIdentical != isBIdentical) {
			// one was not placed
			if (isAIdentical) {
				world.notifyBlocksOfNeighborChange(posB, blockB);
			} else {
				world.notifyBlocksOfNeighborChange(posA, blockA);
			}
		} else {
			if (!isAIdentical) {
				// both blocks were placed
				assert !isBIdentical;
				world.notifyBlocksOfNeighborChanges(new TilePosc[]{posA, posB}, null);
			}
		}
		
		// The place sound uses blockA and plays at the centre of block A, even when neither half
		// changed.
		world.playBlockSoundEffect(player, posA.x() + 0.5f, posA.y() + 0.5f, posA.z() + 0.5f, blockA, EnumBlockSoundEffectType.PLACE);
		
		return true;
	}
}
