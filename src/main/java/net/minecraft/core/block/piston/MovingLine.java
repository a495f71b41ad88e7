/*
 * Snapshots a straight line of up to 63 blocks that a piston is about to push or pull, then turns
 * it into moving-piston blocks and reports signal and neighbor changes along it. init reads each
 * cell's block, data and tile entity starting at origin and stepping by direction. move clears
 * those source cells and places moving blocks at the target cells. Those moving blocks are kept in
 * movingBlocks, which notify and the neighbor callbacks hand to each block. Redstone state during
 * the move lives in signalMask, with one bit per line index.
 */
package net.minecraft.core.block.piston;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Moving Line metadata for piston pushes and pulls.
 */
public final class MovingLine {
    /**
     * Cell count of the line; the constructor asserts it is under 64 so every index has its own
     * bit in the long masks.
     */
    public final int len;
    public final boolean isExtending;
    @NotNull public final Direction direction;
    @NotNull public final TilePosc origin;
    @NotNull final World world;

    @NotNull final Block<?>[] blocks;
    final byte[] data;
    @Nullable final TileEntity[] entities;
    long conductMask = 0L;
    /**
     * One bit per line index, bit i meaning block i is powered; computeSignalMask fills it, and
     * setPowered, updateSignal and updateDirectSignal edit it.
     */
    long signalMask = 0L;

    @Nullable final TileEntityMovingPistonBlock[] movingBlocks;

    MovingLine(int len, @NotNull World world, @NotNull Direction dir, @NotNull TilePosc pos, boolean isExtending) {
        assert len < 64;
        this.len = len;
        this.direction = dir;
        this.origin = pos;
        this.world = world;
        this.isExtending = isExtending;
        this.blocks = new Block[len];
        this.data = new byte[len];
        this.entities = new TileEntity[len];
        this.movingBlocks = new TileEntityMovingPistonBlock[len];
    }

    @NotNull
    public Direction movingDirection() {
        // Direction the blocks travel: along direction when extending, against it when retracting.
        return isExtending ? direction : direction.opposite();
    }

    @NotNull
    public Block<?> blockType(int index) {
        assert index >= 0 && index < len;
        assert blocks.length >= len;
        return blocks[index];
    }

    public byte blockData(int index) {
        assert index >= 0 && index < len;
        assert data.length >= len;
        return data[index];
    }

    public boolean hasNeighborSignal(int index) {
        // Reads bit index of signalMask, so the answer reflects computeSignalMask plus any later
        // setPowered calls.
        assert index >= 0 && index < Math.min(len, 64);
        long bitMask = 0x1L << index;
        return (signalMask & bitMask) != 0L;
    }

    public enum LineDirection {
        NONE(0),
        FORWARD(0b01),
        BACKWARD(0b10),
        BOTH(0b11);


        public final byte mask;

        LineDirection(int mask) {
            this.mask = (byte) mask;
        }

        @NotNull
        public static LineDirection from(@NotNull MovingLine line, @NotNull Direction dir) {
            if (dir == Direction.NONE) {
                return LineDirection.NONE;
            }
            return switch (line.direction.id ^ dir.id) {
                case 0 -> LineDirection.FORWARD;
                case 1 -> LineDirection.BACKWARD;
                default -> LineDirection.NONE;
            };
        }

        public boolean isForward() {
            return (this.mask & LineDirection.FORWARD.mask) != 0;
        }

        public boolean isBackward() {
            return (this.mask & LineDirection.BACKWARD.mask) != 0;
        }
    }

    /**
     * Fills blocks, data and entities from the world; it must run before move, which writes these
     * arrays into the moving blocks. The query position is the caller's scratch and is left one
     * step past the last cell.
     */
    void init(@NotNull TilePos query) {
        query.set(origin);
        for (int i = 0; i < len; i++) {
            blocks[i] = world.getBlockType(query);
            data[i] = (byte) world.getBlockData(query);
            entities[i] = world.getTileEntity(query);
            assert blocks[i] != Blocks.PISTON_MOVING;
            assert(!(entities[i] instanceof TileEntityMovingPistonBlock));
            query.add(this.direction);
        }
    }

    /**
     * Works in two passes. The first empties every source cell to air without tile entities. The
     * second places a moving-piston block carrying each index's data at that index's target cell.
     */
    void move(@NotNull TilePos query) {
        query.set(origin);

        for (int i = 0; i < len; i++) {
            world.removeTileEntity(query);
            world.setBlockTypeRaw(query, Blocks.AIR);
            world.markBlockDirty(query);
            query.add(direction);
        }

        // When extending, the cell reached by stepping once more along direction is also marked
        // dirty.
        if (isExtending) {
            world.markBlockDirty(query.add(direction));
        }

        query.set(origin).add(movingDirection());
        // When retracting, the first target cell lies behind origin, outside the cleared range, so
        // it is marked dirty on its own.
        if (!isExtending) {
            world.markBlockDirty(query);
        }

        for (int i = 0; i < len; i++) {
            world.setBlockTypeDataEntity(query, Blocks.PISTON_MOVING, data[i], createMoving(i));
            query.add(this.direction);
        }
    }

    /**
     * Calls onMoved on each captured block with its source cell, a second cell stepped in
     * lockstep, and its moving block entry. Entries are still null unless move has already run
     * createMoving.
     */
    void notify(@NotNull TilePos srcQuery, @NotNull TilePos tarQuery) {
        TilePos src = srcQuery.set(origin);
        TilePos tar = tarQuery.set(origin)
                .sub(direction);

        for (int i = 0; i < len; i++) {
            blocks[i].onMoved(world, src, tar, movingBlocks[i], i, this);
            src.add(direction);
            tar.add(direction);
        }
    }

    /**
     * Each block's signal powers its neighbors along the line. The first loop checks blocks 0 to
     * len-2 toward the opposite side and sets bit i+1. The second checks blocks 1 to len-1 toward
     * the forward side and sets bit i-1. For example, with len 3, signals from block 1 set bits 2
     * and 0. Results are ORed into the existing mask, which is never cleared here.
     */
    long computeSignalMask() {
        TilePos pos = new TilePos();
        TilePos queryPos = new TilePos();
        long set = 0b10L;
        pos.set(origin);
        for (int i = 0; i < len - 1; i++) {
            boolean sig = hasSignal(this.world, pos, i, direction.opposite().side(), queryPos);
            signalMask |= sig ? set : 0L;
            set <<= 1;
            pos.add(direction);
        }

        set = 0b01L;
        pos.set(origin)
           .add(this.direction);
        for (int i = 1; i < len; i++) {
            boolean sig = hasSignal(this.world, pos, i, direction.side(), queryPos);
            signalMask |= sig ? set : 0L;
            set <<= 1;
            pos.add(direction);
        }

        return signalMask;
    }

    /**
     * Reads the world at the cell where the block currently stands. A normal cube is powered by a
     * direct signal from either line neighbor, except redstone blocks, redstone pumpkins and
     * active matchers. A redstone pumpkin ignores the neighbor its data direction names. Otherwise
     * the block's own emission toward side decides.
     */
    private boolean hasSignal(@NotNull World world, @NotNull TilePosc tilePos, int index, @NotNull Side side, @NotNull TilePos queryPos) {
        Direction d1 = direction;
        Direction d2 = direction.opposite();
        @NotNull Block<?> block = blocks[index];
        if (world.isBlockNormalCube(tilePos)
            && block != Blocks.BLOCK_REDSTONE
            && block != Blocks.PUMPKIN_REDSTONE
            && block != Blocks.MATCHER_ACTIVE) {
            if (world.hasDirectSignal(queryPos.set(tilePos).add(d1), d1.side())) return true;
            if (world.hasDirectSignal(queryPos.set(tilePos).add(d2), d2.side())) return true;
        }
        if (block == Blocks.PUMPKIN_REDSTONE) {
            Direction pumpkinDir = Direction.fromId(data[index]);
            if (pumpkinDir != d1 && world.hasDirectSignal(queryPos.set(tilePos).add(d1), d1.side())) return true;
            if (pumpkinDir != d2 && world.hasDirectSignal(queryPos.set(tilePos).add(d2), d2.side())) return true;
        }
        return block.isEmittingSignal(world, tilePos, side);
    }

    /**
     * Sets or clears the bit of the neighbor one step back and/or forward, then notifies it. An
     * index of -1 or len is harmless: setPowered masks or clears a bit outside the line, and
     * notifyBlockOfNeighborChange skips it.
     */
    public void updateSignal(int index, @NotNull LineDirection direction, boolean isPowered) {
        TilePos qpos = new TilePos();
        if (direction.isBackward()) {
            this.setPowered(index - 1, isPowered);
            this.notifyBlockOfNeighborChange(index - 1, qpos, this.blocks[index]);
        }
        if (direction.isForward()) {
            this.setPowered(index + 1, isPowered);
            this.notifyBlockOfNeighborChange(index + 1, qpos, this.blocks[index]);
        }
    }

    /**
     * Like updateSignal, but a neighbor that canBlockBePowered accepts passes the change one step
     * further. For example, index 2 going forward updates 3, and also 4 when block 3 is solid and
     * renders as a normal block at its target.
     */
    public void updateDirectSignal(int index, @NotNull LineDirection direction, boolean isPowered) {
        TilePos qpos = new TilePos();
        for (int i = -1; i <= 1; i += 2) {
            if (i < 0 && !direction.isBackward() || i > 0 && !direction.isForward()) continue;
            int j = index;
            this.setPowered(j += i, isPowered);
            this.notifyBlockOfNeighborChange(j, qpos, this.blocks[index]);
            if (!this.canBlockBePowered(j, qpos)) continue;
            this.setPowered(j += i, isPowered);
            this.notifyBlockOfNeighborChange(j, qpos, this.blocks[index]);
        }
    }

    @NotNull
    public TilePosc sourcePos(int index) {
        return this.getSourcePos(index, new TilePos());
    }

    @NotNull
    public TilePosc targetPos(int index) {
        return this.getTargetPos(index, new TilePos());
    }

    @NotNull
    public TilePos getSourcePos(int index, @NotNull TilePos qpos) {
        // Result is origin plus index steps along direction, written into qpos and returned, so
        // callers can reuse one scratch position.
        assert index >= 0 && index < this.len;
        qpos.set(this.origin);
        this.direction.offsetScaled(qpos, index);
        return qpos;
    }

    @NotNull
    public TilePos getTargetPos(int index, @NotNull TilePos qpos) {
        assert index >= 0 && index < this.len;
        // Target is the source shifted one step along movingDirection: origin+(index+1)·direction
        // when extending, origin+(index-1)·direction when retracting.
        qpos.set(this.origin)
           .add(this.movingDirection());
        this.direction.offsetScaled(qpos, index);
        return qpos;
    }

    private boolean canBlockBePowered(int i, @NotNull TilePos qpos) {
        // Out-of-range indices return false, which stops updateDirectSignal from stepping past
        // either end of the line.
        return i >= 0 && i < this.len &&
               this.blocks[i].getMaterial().isSolidBlocking() &&
               this.blocks[i].renderAsNormalBlockOnCondition(this.world, this.getTargetPos(i, qpos));
    }

    /**
     * In Java a long shift uses only the low six bits of its count, so an index of -1 shifts by
     * 63. The length mask then removes that bit; for len 3 the mask is 0b111.
     */
    private void setPowered(int i, boolean isPowered) {
        if (isPowered) {
            this.signalMask |= 0x1L << i;
            // ensure bits above len are cut off
            this.signalMask &= (0x1L << len) - 1;
        } else {
            this.signalMask &= ~(0x1L << i);
        }
    }

    /**
     * Notifies only the two direct line neighbors, at their target positions; a null source falls
     * back to the block at index.
     */
    public void notifyBlocksOfNeighborChange(int index, @Nullable Block<?> source) {
        assert index >= 0 && index < this.len;
        if (source == null) {
            source = this.blocks[index];
        }
        TilePos qpos = new TilePos();
        this.notifyBlockOfNeighborChange(index - 1, qpos, source);
        this.notifyBlockOfNeighborChange(index + 1, qpos, source);
    }

    public void notifyBlocksInRadiusOfNeighborChange(int radius, int index, @NotNull Block<?> source) {
        assert index >= 0 && index < this.len;
        if (radius <= 0) {
            return;
        }
        if (source == null) {
            source = this.blocks[index];
        }
        TilePos qpos = new TilePos();
        // Covers indices index-radius to index+radius, clipped to 0 and len-1, skipping index
        // itself. For example, radius 2 at index 1 with len 5 notifies 0, 2 and 3.
        for (int i = Math.max(0, index - radius); i < index; i++) {
            this.notifyBlockOfNeighborChange(i, qpos, source);
        }
        for (int i = index + 1; i < Math.min(this.len, index + radius + 1); i++) {
            this.notifyBlockOfNeighborChange(i, qpos, source);
        }
    }

    /**
     * Indices outside the line are skipped, so callers may pass index±1 without checking bounds.
     */
    private void notifyBlockOfNeighborChange(int i, @NotNull TilePos qpos, @NotNull Block<?> source) {
        if (i < 0 || i >= this.len) {
            return;
        }
        this.getTargetPos(i, qpos);
        this.blocks[i].onMovingNeighborChanged(this.world, qpos, this.movingBlocks[i], i, this, source);
    }

    @NotNull
    TileEntityMovingPistonBlock createMoving(int index) {
        assert index >= 0 && index < this.len;
        return this.movingBlocks[index] = new TileEntityMovingPistonBlock(isExtending ? PistonCommon.MovingType.EXTENDING : PistonCommon.MovingType.RETRACTING, this.blocks[index], data[index], this.entities[index], this.direction);
    }
}
