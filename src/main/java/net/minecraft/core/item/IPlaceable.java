/*
 * Describes items that can be put into the world as blocks. Placement is split into a shift
 * decision, a position check and a shiftless placement step. placeOnBlock (players) and
 * placeByActivator (activators) each move the target before calling placeWithoutShift. The static
 * helpers hold the block-based rules: shift when the tile cannot take a placed block or already
 * holds the same overwritable block, and place only where the world accepts the block's id on that
 * side. PlaceableBlock fills these hooks from getBlock and adds placeDirectly, which writes the
 * block raw, then runs removal, consumption, placement callbacks, tile entity data, neighbour
 * notification and sound in that order.
 */
package net.minecraft.core.item;

import java.util.Random;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogic;
import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.block.entity.TileEntityActivator;
import net.minecraft.core.block.tag.BlockTags;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.enums.EnumBlockSoundEffectType;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The IPlaceable interface is used for items that can be placed into the world.
 */
public interface IPlaceable {
    /**
     * Determines wether the clicked position needs to be shifted out of
     * before placing.
     *
     * @param selfStack The stack itself.
     * @param world     The world.
     * @param player    The player. This is <b>nullable</b>.
     * @param blockPos  The blocks position.
     * @param side      The side that the stack is placing on.
     * @param xHit      The x hit for where the stack is placing.
     * @param yHit      The y hit for where the stack is placing.
     * @return If this object needs to be shifted.
     */
    boolean shouldShiftOutOf(@NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc blockPos, @NotNull Side side, double xHit, double yHit);

    /**
     * Determines wether the stack can be placed at a given position.
     *
     * @param selfStack The stack itself.
     * @param world     The world.
     * @param player    The player. This is <b>nullable</b>.
     * @param blockPos  The blocks position.
     * @param side      The side that the stack is placing on.
     * @param xHit      The x hit for where the stack is placing.
     * @param yHit      The y hit for where the stack is placing.
     * @return If the stack can be placed in that position.
     */
    boolean canPlaceDirectlyAtPosition(@NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc blockPos, @NotNull Side side, double xHit, double yHit);

    /**
     * A basic retrieval of whether a block will be shifted out of.
     * Uses the methods {@link World#canPlaceInsideBlock(TilePosc)}
     * and {@link BlockTags#PLACE_OVERWRITES} to base the shifting.
     *
     * @param block    The block itself.
     * @param world    The world.
     * @param blockPos The blocks position.
     * @return If the position should be shifted.
     */
    static boolean shouldShiftBlockOutOf(@NotNull Block<?> block, @NotNull World world, @NotNull TilePosc blockPos) {
        // If the position is plainly occupied,
        // we shift.
        if (!world.canPlaceInsideBlock(blockPos)) {
            // A tile the world refuses to place inside must be left, whatever block occupies it.
            return true;
        }

        // If it can be placed inside,
        // means that the block isn't a static.
        // So we check for any overwritable blocks.
        return block.hasTag(BlockTags.PLACE_OVERWRITES) &&
                block == world.getBlockType(blockPos);
    }

    /**
     * The most basic part of being able to place onto the block:
     * uses {@link World#canBlockIdBePlacedAt(int, TilePosc, boolean, Side)}
     * to determine if the block can actually be placed at the position.
     *
     * @return If the block can be placed at the position.
     */
    static boolean canPlaceBlockDirectlyAtPosition(@NotNull Block<?> block, @NotNull World world, @NotNull TilePosc blockPos, @NotNull Side side) {
        // Only the block id, position and side decide; false is passed as the third argument, and
        // the stack, player and hits play no part.
        return world.canBlockIdBePlacedAt(block.id(), blockPos, false, side);
    }

    /**
     * Places the stack at the given position without shifting out of the clicked block.
     *
     * @param selfStack The stack itself.
     * @param world     The world.
     * @param player    The player, that is <b>nullable</b>, for place handling.
     * @param tilePos   The blocks position.
     * @param side      The side that the stack is placing on.
     * @param xHit      The x hit for where the stack is placing.
     * @param yHit      The y hit for where the stack is placing.
     * @return If the placement was successful.
     */
    boolean placeWithoutShift(@NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc tilePos, @NotNull Side side, double xHit, double yHit);

    default boolean placeOnBlock(@NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc blockPos, @NotNull Side side, double xHit, double yHit) {
        // When shifting, the target moves one tile along the clicked side's direction; the hit
        // values stay as clicked.
        if (shouldShiftOutOf(selfStack, world, player, blockPos, side, xHit, yHit)) {
            blockPos = blockPos.add(side.direction(), new TilePos());
        }

        // Whether shifted or not, every check and write is left to placeWithoutShift.
        return this.placeWithoutShift(selfStack, world, player, blockPos, side, xHit, yHit);
    }

    /**
     * Places the item in front of an activator.
     *
     * @param selfStack The dispensed {@link ItemStack}.
     * @param world     The {@link World} this item was in.
     * @param activator The {@link TileEntityActivator} which dispensed the {@link ItemStack}.
     * @param random    The {@link Random} instance which was used, here in case you need it.
     * @param blockPos  The {@link TilePos} the {@link TileEntityActivator} is in.
     * @param direction The {@link Direction} which the item would drop towards. Dispensing direction.
     * @param offX      The dispense position offset from blockPos; don't use this by default.
     * @param offY      The dispense position offset from blockPos; don't use this by default.
     * @param offZ      The dispense position offset from blockPos; don't use this by default.
     */
    default void placeByActivator(@NotNull ItemStack selfStack, @NotNull World world, @NotNull TileEntityActivator activator, @NotNull Random random, @NotNull TilePosc blockPos, @NotNull Direction direction, double offX, double offY, double offZ) {
        // Builds a new TilePos from the activator position and moves it one tile along the
        // dispensing direction.
        blockPos = new TilePos(blockPos).add(direction);
        // No player, the side facing back toward the activator, and a centred hit of (0.5, 0.5);
        // no shift check happens on this path.
        this.placeWithoutShift(selfStack, world, null, blockPos, direction.side().opposite(), 0.5, 0.5);
    }


    /**
     * Implements the IPlaceable hooks for items that place the single block returned by getBlock,
     * deriving the shift and position checks from that block.
     */
    interface PlaceableBlock<T extends BlockLogic> extends IPlaceable {
        /**
         * Gets the block for placing an object.
         */
        @NotNull Block<T> getBlock();

        /**
         * A basic retrieval of whether a block will be shifted out of.
         * Uses the methods {@link World#canPlaceInsideBlock(TilePosc)}
         * and {@link BlockTags#PLACE_OVERWRITES} to base the shifting.
         *
         * @param selfStack The stack itself.
         * @param world     The world.
         * @param player    The player, that is <b>nullable</b>, for place handling.
         * @param blockPos  The blocks position.
         * @param side      The side that the stack is placing on.
         * @param xHit      The x hit for where the stack is placing.
         * @param yHit      The y hit for where the stack is placing.
         * @return If the position should be shifted.
         */
        @Override
        default boolean shouldShiftOutOf(@NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc blockPos, @NotNull Side side, double xHit, double yHit) {
            // Only the item's block, the world and the position decide; the stack, player, side
            // and hits are ignored.
            return IPlaceable.shouldShiftBlockOutOf(this.getBlock(), world, blockPos);
        }

        /**
         * The most basic part of being able to place onto the block:
         * uses {@link World#canBlockIdBePlacedAt(int, TilePosc, boolean, Side)}
         * to determine if the block can actually be placed at the position.
         *
         * @param selfStack The stack itself.
         * @param world     The world.
         * @param player    The player, that is <b>nullable</b>, for place handling.
         * @param blockPos  The blocks position.
         * @param side      The side that the stack is placing on.
         * @param xHit      The x hit for where the stack is placing.
         * @param yHit      The y hit for where the stack is placing.
         * @return If the block can be placed at a specific position, given the offset and hittable positions.
         */
        @Override
        default boolean canPlaceDirectlyAtPosition(@NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc blockPos, @NotNull Side side, double xHit, double yHit) {
            // Delegates to the static helper with the item's block, so every PlaceableBlock shares
            // the same id-based check.
            return IPlaceable.canPlaceBlockDirectlyAtPosition(this.getBlock(), world, blockPos, side);
        }

        /**
         * Like placeOnBlock, but the caller supplies the data, so getPlacedData is skipped.
         */
        default boolean placeWithMeta(@NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc blockPos, int meta, @NotNull Side side, double xHit, double yHit) {
            if (shouldShiftOutOf(selfStack, world, player, blockPos, side, xHit, yHit)) {
                blockPos = blockPos.add(side.direction(), new TilePos());
            }

            // The check runs on the possibly shifted tile, so a shift never bypasses it.
            if (!canPlaceDirectlyAtPosition(selfStack, world, player, blockPos, side, xHit, yHit)) {
                return false;
            }

            return this.placeDirectly(selfStack, world, player, blockPos, meta, side, xHit, yHit);
        }

        default int getPlacedData(@NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc blockPos, @NotNull Side side, double xHit, double yHit) {
            // The block itself picks the data, with the player passed first; placeDirectly writes
            // whatever value comes back.
            return this.getBlock().getPlacedData(player, selfStack, world, blockPos, side, xHit, yHit);
        }

        @Override
        default boolean placeWithoutShift(@NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc blockPos, @NotNull Side side, double xHit, double yHit) {
            // The tile is checked as given; moving out of the clicked block is left to
            // placeOnBlock and placeWithMeta.
            if (!canPlaceDirectlyAtPosition(selfStack, world, player, blockPos, side, xHit, yHit)) {
                return false;
            }

            int meta = getPlacedData(selfStack, world, player, blockPos, side, xHit, yHit);
            return this.placeDirectly(selfStack, world, player, blockPos, meta, side, xHit, yHit);
        }

        /**
         * Directly handles all the placing, meaning the checking hooks already happened.
         *
         * @param selfStack The stack itself.
         * @param world     The world.
         * @param player    The player, that is <b>nullable</b>, for place handling.
         * @param blockPos  The blocks position.
         * @param meta      The block meta.
         * @param side      The side that the stack is placing on.
         * @param xHit      The x hit for where the stack is placing.
         * @param yHit      The y hit for where the stack is placing.
         * @return If the placing was successful.
         */
        default boolean placeDirectly(@NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc blockPos, int meta, @NotNull Side side, double xHit, double yHit) {
            // Item empty.
            if (selfStack.stackSize <= 0) {
                // A stack of zero or fewer items returns before the world is read or written.
                return false;
            }

            // The previous block and data are saved first, because the write below replaces them
            // and onRemoved needs the old values.
            Block<?> prevBlock = world.getBlockType(blockPos);
            int prevData = world.getBlockData(blockPos);
            Block<T> selfBlock = this.getBlock();

            // setBlockTypeDataRaw is used here, and the removal hook, placement hooks and
            // neighbour notification are then called explicitly below in a fixed order.
            if (!world.setBlockTypeDataRaw(blockPos, selfBlock, meta)) {
                return false;
            }

            // As we do not want to prematurely perform important block notify
            // functions, if we set the block raw, now remove the data in preparation for
            // updating neighbors.
            if (prevBlock != selfBlock || prevData != meta) {
                // onRemoved fires only when type or data changed; the same block with old data 2
                // and new meta 3 triggers it, while an identical block and data does not.
                prevBlock.onRemoved(world, blockPos, prevData);
            }

            // The item is consumed before the placement callbacks, so they see the reduced stack.
            selfStack.consumeItem(player);

            if (player == null) {
                // Without a player, as from an activator, the side-based callback runs; with one,
                // onPlacedByMob receives that player.
                selfBlock.onPlacedOnSide(world, blockPos, side, xHit, yHit);
            } else {
                selfBlock.onPlacedByMob(world, blockPos, side, player, xHit, yHit);
            }

            // onPlacedByWorld runs in both cases, after the side or mob callback.
            selfBlock.onPlacedByWorld(world, blockPos);

            // Load any added item nbt into the new entity tile from the blocks item spawn.
            if (selfBlock.isEntityTile) {
                // Saved data is loaded only for blocks flagged as entity tiles, and only when the
                // stack carries a tileEntityData compound.
                if (selfStack.getData().containsKey("tileEntityData")) {
                    TileEntity tileEntity = world.getTileEntity(blockPos);

                    // If no tile entity exists at the position, the data load is skipped and
                    // placement still succeeds.
                    if (tileEntity != null) {
                        tileEntity.readAdditionalData(selfStack.getData().getCompound("tileEntityData"));
                    }
                }
            }

            // Neighbours are notified after the tile entity has its data, followed by the place
            // sound at the tile centre.
            world.notifyBlockChange(blockPos, selfBlock);
            world.playBlockSoundEffect(player, blockPos.x() + 0.5F, blockPos.y() + 0.5F, blockPos.z() + 0.5F,
                    selfBlock, EnumBlockSoundEffectType.PLACE);
            // True means the block was written and every follow-up step above has run.
            return true;
        }
    }
}
