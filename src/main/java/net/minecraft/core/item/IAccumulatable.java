/*
 * Lets a block item merge into the block already at the target tile instead of only placing a new
 * one. The default placeOnBlock, placeWithoutShift and placeByActivator all lead into
 * placeOnBlockAccumulatable. That method asks canAccumulateInto, may shift one tile out along the
 * clicked side, and otherwise falls back to defaultPlaceWithoutShift. When merging, one shared
 * BlockDataResult is filled with the current block and data and handed to getAccumulationResult to
 * rewrite. It is then checked against its optional bounds and written to the world. Its flags then
 * drive item consumption, postAccumulate, neighbour updates and sound, with this write phase
 * serialised by a lock.
 */
package net.minecraft.core.item;

import java.util.Random;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogic;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.entity.TileEntityActivator;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.enums.EnumBlockSoundEffectType;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.primitives.AABBd;
import org.joml.primitives.AABBdc;

/**
 * The IAccumulatable interface is used for block items that can be accumulated
 * into the block already present at the target position.
 */
public interface IAccumulatable<T extends BlockLogic> extends IPlaceable.PlaceableBlock<T> {
    /**
     * Before any placement code is executed, this method is checked to base whether a stacking should actually happen.
     *
     * @param selfStack The stack itself.
     * @param block     The block currently at the position.
     * @param meta      The data of the already present block.
     * @param side      The side the stacks <i>intends</i> to interact with.
     * @param xHit      The x hit on the stacks target side.
     * @param yHit      The y hit on the stacks target side.
     * @return If a stacking should happen with no backup placement.
     */
    boolean canAccumulateInto(@NotNull ItemStack selfStack, @NotNull Block<?> block, int meta, @NotNull Side side, double xHit, double yHit);

    /**
     * If an accumulation is about to happen, this method will be called
     * to define how the combination result(or results) of two stacks is set.
     *
     * @param selfStack The stack itself.
     * @param world     The world.
     * @param player    The player, which is <b>nullable</b>.
     * @param tilePos   The block position.
     * @param side      The side the stacks <i>intends</i> to interact with.
     * @param xHit      The x hit on the stacks targeted side.
     * @param yHit      The y hit on the stacks targeted side.
     * @param original  The already produced data to accumulate,
     *                  note that these block details can be used
     *                  to define completely different data for the outcome.
     * @return The final block data.
     */
    @NotNull BlockDataResult getAccumulationResult(@NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc tilePos, @NotNull Side side, double xHit, double yHit, @NotNull BlockDataResult original);

    /**
     * This method is only called if an accumulation has happened successfully.
     *
     * @param selfStack The stack itself.
     * @param world     The world.
     * @param player    The player, which is <b>nullable</b>.
     * @param tilePos   The block position.
     * @param side      The side the stacks <i>intends</i> to interact with.
     * @param xHit      The x hit on the stacks targeted side.
     * @param yHit      The y hit on the stacks targeted side.
     * @param result    The final block data.
     */
    default void postAccumulate(@NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc tilePos, @NotNull Side side, double xHit, double yHit, @NotNull BlockDataResult result) {/* NOOP */}

    /**
     * This class represents the produced block from an accumulation.
     * It contains the final block data, as well as a set of booleans to determine how things will happen.
     */
    class BlockDataResult {
        /**
         * The block itself.
         */
        public @NotNull Block<?> block;
        /**
         * The data value.
         */
        public int data;
        /**
         * Determines wether the block will be placed using {@link World#setBlockTypeDataRaw(TilePosc, Block, int)}
         * if set to true, or {@link World#setBlockTypeData(TilePosc, Block, int)} if set to false.
         * Defaults to false.
         */
        public boolean doRawPlacing;
        /**
         * Determines wether neighbour blocks should be notified of the change.
         * Defaults to true.
         */
        public boolean shouldUpdateNeighbors;
        /**
         * If the stack should consume an item after a successful placement.
         * Defaults to true.
         */
        public boolean shouldConsumeItem;
        /**
         * If the stack should play a placing sound effect at a successful placement.
         * Defaults to true.
         */
        public boolean shouldPlaySound;
        /**
         * The bounding box of the block, this exists for potential checks before placing a block.
         */
        public final @NotNull AABBd bounds;

        /**
         * Creates an empty block data result with unset bounds.
         */
        public BlockDataResult() {
            // The box starts as a copy of INVALID_BB, and the chained constructor's reset sets it
            // the same way again, so a new result never has bounds.
            this(new AABBd().set(INVALID_BB));
        }

        /**
         * Creates an empty block data result that uses the given bounding box instance.
         * The bounds are reset to unset.
         *
         * @param bounds The bounding box instance to use.
         */
        public BlockDataResult(@NotNull AABBd bounds) {
            // The given box is stored as the field itself, so reset and removeBounds write into
            // the caller's instance.
            this.bounds = bounds;

            // Running reset here gives both constructors the same default state as a reused
            // result.
            reset();
        }

        /**
         * Resets the block data.
         */
        public void reset() {
            // Air and data 0 are placeholders; placeOnBlockAccumulatable overwrites both right
            // after reset with the block and data found at the target.
            this.block = Blocks.AIR;
            this.data = 0;
            // Defaults: normal (non-raw) setting, with neighbour updates, item consumption and the
            // place sound all switched on.
            this.doRawPlacing = false;
            this.shouldUpdateNeighbors = true;
            this.shouldConsumeItem = true;
            this.shouldPlaySound = true;

            this.removeBounds();
        }

        /**
         * Resets the bounding box of the data.
         */
        public void removeBounds() {
            // Copying INVALID_BB leaves min greater than max on every axis, so JOML's isValid is
            // false and placeOnBlockAccumulatable skips its bounds check until someone sets real
            // bounds.
            this.bounds.set(INVALID_BB);
        }

        /**
         * Min corner at positive infinity and max at negative infinity make an inverted box; it is
         * only read, since set copies its values into the target box.
         */
        private static final @NotNull AABBdc INVALID_BB = new AABBd(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY,
            Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
    }

    /**
     * The placement handling method that end up in here.
     */
    @Override
    default boolean placeOnBlock(@NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc blockPos, @NotNull Side side, double xHit, double yHit) {
        // Player placement is the only default path that passes shift = true, allowing a move one
        // tile out of the clicked block.
        return placeOnBlockAccumulatable(true, selfStack, world, player, blockPos, side, xHit, yHit);
    }

    @Override
    default void placeByActivator(@NotNull ItemStack selfStack, @NotNull World world, @NotNull TileEntityActivator activator, @NotNull Random random, @NotNull TilePosc blockPos, @NotNull Direction direction, double offX, double offY, double offZ) {
        // Moves the target one tile along the dispensing direction, into the tile in front of the
        // activator.
        blockPos = blockPos.add(direction, new TilePos());

        // No player, no shifting, and the side facing back toward the activator; the hits are NaN,
        // so any numeric comparison an implementation makes on them is false.
        placeOnBlockAccumulatable(false, selfStack, world, null, blockPos, direction.opposite().side(), Double.NaN, Double.NaN);
    }

    /**
     * Places the stack at the given position without shifting out of the clicked block.
     * If {@link IAccumulatable#canAccumulateInto(ItemStack, Block, int, Side, double, double)}
     * returns false, the placement falls back to
     * {@link IAccumulatable#defaultPlaceWithoutShift(IAccumulatable, ItemStack, World, Player, TilePosc, Side, double, double)}.
     *
     * @return If a placing was successful.
     * @see IPlaceable#placeWithoutShift(ItemStack, World, Player, TilePosc, Side, double, double)
     * @see IAccumulatable#defaultPlaceWithoutShift(IAccumulatable, ItemStack, World, Player, TilePosc, Side, double, double)
     */
    @Override
    default boolean placeWithoutShift(@NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc blockPos, @NotNull Side side, double xHit, double yHit) {
        // With shift false, a target that cannot be merged into but would need shifting returns
        // false instead of moving.
        return placeOnBlockAccumulatable(false, selfStack, world, player, blockPos, side, xHit, yHit);
    }

    /**
     * This method exists to showcase and maintain the default behavior of the method
     * {@link IPlaceable#placeWithoutShift(ItemStack, World, Player, TilePosc, Side, double, double)}
     * If the method is not overwritten.
     * <br>
     * This method will be used in case the IAccumulatable method {@link IAccumulatable#canAccumulateInto(ItemStack, Block, int, Side, double, double)}
     * returns false, as that method is the main method in charge of base wether the placement should happen.
     *
     * @param self      This boy.
     * @param selfStack The stack itself.
     * @param world     The world.
     * @param player    The player, which is <b>nullable</b>.
     * @param blockPos  The block position.
     * @param side      The side the stacks <i>intends</i> to interact with.
     * @param xHit      The x hit on the stacks targeted side.
     * @param yHit      The y hit on the stacks targeted side.
     * @return If the placement was successful.
     */
    static boolean defaultPlaceWithoutShift(@NotNull IAccumulatable<?> self, @NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc blockPos, @NotNull Side side, double xHit, double yHit) {
        // Mirrors PlaceableBlock.placeWithoutShift; calling self.placeWithoutShift instead would
        // re-enter placeOnBlockAccumulatable through the override above and come straight back
        // here.
        if (!self.canPlaceDirectlyAtPosition(selfStack, world, player, blockPos, side, xHit, yHit)) {
            return false;
        }

        // Data comes from getPlacedData, which PlaceableBlock forwards to the block; placeDirectly
        // then does the write and all its follow-up steps.
        int meta = self.getPlacedData(selfStack, world, player, blockPos, side, xHit, yHit);
        return self.placeDirectly(selfStack, world, player, blockPos, meta, side, xHit, yHit);
    }

    /**
     * Unlike the normal {@link IPlaceable#placeOnBlock(ItemStack, World, Player, TilePosc, Side, double, double)} method,
     * this is <b>supposed to handle the storing of the products themselves</b>.
     *
     * @param shift     Whether the position may be shifted out of the clicked block.
     * @param selfStack The stack itself.
     * @param world     The world.
     * @param player    The player, that is <b>nullable</b>, for place handling.
     * @param tilePos   The blocks position.
     * @param side      The side that the stack is placing on.
     * @param xHit      The x hit for where the stack is placing.
     * @param yHit      The y hit for where the stack is placing.
     * @return If the placement was successful.
     */
    default boolean placeOnBlockAccumulatable(boolean shift, @NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc tilePos, @NotNull Side side, double xHit, double yHit) {
        // Interface fields are implicitly static and final, so this local interface holds one
        // result and one query box shared by every call on every implementor, created once on
        // first use.
        interface ctx {
            BlockDataResult result = new BlockDataResult();

            AABBd queryBB = new AABBd();
        }

        // Might never happen.
        if (selfStack.stackSize <= 0) {
            // Nothing is read or written for a stack of zero or fewer items.
            return false;
        }

        // Base the current state of the block.
        Block<?> block = world.getBlockType(tilePos);
        int data = world.getBlockData(tilePos);

        // Check if the stack can be accumulated into the target block.
        if (!canAccumulateInto(selfStack, block, data, side, xHit, yHit)) {
            // When merging fails, shouldShiftOutOf picks the route; false means the clicked tile
            // itself can take a block, so ordinary placement is tried there.
            if (!shouldShiftOutOf(selfStack, world, player, tilePos, side, xHit, yHit)) {
                // If there's no intent to shift the position,
                // we try to make the stack try to actually place itself.
                return IAccumulatable.defaultPlaceWithoutShift(this, selfStack, world, player, tilePos, side, xHit, yHit);
            }

            // The state allows us to shift the position.
            // So we only do this if shifting is intended.
            if (!shift) {
                // placeWithoutShift and placeByActivator pass shift = false and stop here.
                return false;
            }

            // Add the offset.
            tilePos = tilePos.add(side, new TilePos());
            // Hits are moved into the new tile's frame: for a side whose offsetY is 1, a yHit of
            // 0.5 becomes -0.5, while xHit loses the sum of the X and Z offsets.
            yHit -= side.offsetY();
            xHit -= side.offsetX() + side.offsetZ();

            // Re-check the block with the wanted position.
            block = world.getBlockType(tilePos);
            // The side stays the one originally clicked, so the second canAccumulateInto call
            // still sees that face.
            data = world.getBlockData(tilePos);

            // Re-check the accumulation with the wanted position.
            if (!canAccumulateInto(selfStack, block, data, side, xHit, yHit)) {
                // Accumulation isn't possible at the shifted position,
                // so we try to make the stack try to actually place itself.
                return IAccumulatable.defaultPlaceWithoutShift(this, selfStack, world, player, tilePos, side, xHit, yHit);
            }
        }

        // Try to use the preallocated object as much as possible
        // to avoid GC and allocation overhead.
        synchronized (ctx.result) {
            // Only one caller at a time holds the shared result; reset clears flags and bounds
            // left by the previous caller, and this object is reset again at the next call.
            ctx.result.reset();

            // Seeding with the block and data in the world (at the shifted tile if a shift
            // happened) gives getAccumulationResult the state it merges into.
            ctx.result.block = block;
            ctx.result.data = data;

            // Now we go get the actual outcome of the block.
            BlockDataResult result = getAccumulationResult(selfStack, world, player, tilePos, side, xHit, yHit, ctx.result);

            // Initial check for placing the block there.
            // The block is a valid block to place on, but it might not be a valid place for the outcome block.
            // So we check for that, but only if the bounds are defined.
            if (result.bounds.isValid()) {
                // Bounds are tile-relative, so a copy is translated to world space, keeping
                // result.bounds unchanged; e.g. a unit box at tile (2, 64, -3) is tested over x
                // 2..3, y 64..65, z -3..-2.
                ctx.queryBB.set(result.bounds).translate(tilePos.x(), tilePos.y(), tilePos.z());
                if (!world.checkIfAABBIsClear(ctx.queryBB)) {
                    // A blocked box aborts before the world is written or the stack consumed.
                    return false;
                }
            }

            // Try setting the block.
            boolean placed = result.doRawPlacing ?
                    world.setBlockTypeDataRaw(tilePos, result.block, result.data) :
                    world.setBlockTypeData(tilePos, result.block, result.data);
            // doRawPlacing chose setBlockTypeDataRaw over setBlockTypeData above; a failed write
            // returns false with the stack untouched.
            if (!placed) {
                return false;
            }

            // Now we do stack modifications/handlings.
            if (result.shouldConsumeItem) {
                // Consumption happens before postAccumulate, so the hook sees the already reduced
                // stack when shouldConsumeItem is set.
                selfStack.consumeItem(player);
            }

            // Now we call dangerous code.
            postAccumulate(selfStack, world, player, tilePos, side, xHit, yHit, result);

            // And we finally do cosmetics, like notifying neighbors for updating and playing sound effects.
            if (result.shouldUpdateNeighbors) {
                // Neighbour updates and sound come after postAccumulate, so they run only once the
                // hook has finished.
                world.notifyBlockChange(tilePos, result.block);
            }

            if (result.shouldPlaySound) {
                // The sound plays at the tile centre, half a block in on each axis; tile (2, 64,
                // -3) gives (2.5, 64.5, -2.5).
                world.playBlockSoundEffect(player, tilePos.x() + 0.5F, tilePos.y() + 0.5F, tilePos.z() + 0.5F, block, EnumBlockSoundEffectType.PLACE);
            }

            // The merge path reaches true only after a successful write; leaving the synchronized
            // block on any return releases the lock.
            return true;
        }
    }
}
