/*
 * Decides when a piston base extends or retracts, and drives the line of blocks in front of it.
 * Neighbour changes, placement and move completion call signalUpdate on the server only.
 * signalUpdate compares the redstone signal with the extended flag, measures the line with
 * testPushLine or testPullLine, and encodes the result into one byte. It sends that byte through
 * world.triggerEvent, so extend or retract runs from triggerEvent on each side that receives the
 * event. Sounds and particles are made only where Global.isServer is false. The remaining
 * overrides read the base's packed data to report bounds, support, push reaction, drops and
 * language keys, and removing a base also removes its paired head.
 */
package net.minecraft.core.block.piston;

import java.util.List;
import java.util.Random;

import net.minecraft.core.Global;
import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogic;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.block.material.Materials;
import net.minecraft.core.block.support.FullSupport;
import net.minecraft.core.block.support.ISupport;
import net.minecraft.core.block.support.PartialSupport;
import net.minecraft.core.block.tag.BlockTags;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.EntityFallingBlock;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.enums.EnumDropCause;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.sound.SoundCategory;
import net.minecraft.core.util.PackedField;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.IVehicle;
import net.minecraft.core.world.World;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;
import org.joml.primitives.AABBd;
import org.joml.primitives.AABBdc;

/**
 * BlockLogicPistonBase decides when a piston extends or retracts and moves the line of blocks in front of it.
 * <p>
 * First, some terminology notes:
 * - "line": an axis-aligned set of blocks starting in front of the piston base
 * - "pull": the action that brings blocks "closer" to the piston.
 * - "push": dually, the action that moves blocks "away" from the piston.
 * ----
 * <p>
 * When a piston extends, the steps are:
 * 1. Set BlockData of base to Extended and markBlockNeedsUpdate.
 * 2. Fling entities in the head position, if this piston flings.
 * 3. If this piston flings and the line length == 1, fling that block.
 * Else, break the tail block and create a MovingLine.
 * 4. MovingLine::init, MovingLine::computeSignalMask, MovingLine::move.
 * 5. Place the moving piston head in front of the base.
 * 6. Notify the neighbours of the base, then MovingLine::notify.
 * <p>
 * When a piston retracts, the steps are:
 * 1. Finish the moving-piston TileEntity at the head position, if it exists and is not extending.
 * 2. Remove the head.
 * 3. Replace the piston base with a retracting moving piston having the base data.
 * 4. MovingLine::init, MovingLine::computeSignalMask, MovingLine::move, MovingLine::notify for the pulled line.
 * 5. Send block notifications to both the base and the head.
 * <p>
 * The line description is passed to the client through the method triggerEvent.
 */
public class BlockLogicPistonBase extends BlockLogic {
    // == Configuration data == //

    public final byte typeId;

    /**
     * Most blocks one extension may push; only its low six bits are used as the limit, through
     * LINE_LENGTH.
     */
    final byte pushLimit;

    /**
     * Most blocks one retraction may pull, masked to six bits the same way as pushLimit.
     */
    final byte pullLimit;
    /**
     * Largest line index at which a crushing block may still destroy the block pushed against it.
     */
    final byte crushLimit;
    /**
     * Drop cause used when the last pushed block is crushed; null makes every crushing block count
     * as an obstruction.
     */
    @Nullable
    final EnumDropCause crushAction;

    /**
     * Speed given to flung entities and blocks along the facing direction; NaN turns flinging off
     * entirely.
     */
    final double flingStrength;

    /**
     * typeId must be 0 to 2 because it indexes the three-entry head and key tables; each limit is
     * narrowed to a byte.
     */
    public BlockLogicPistonBase(@NotNull Block<? extends BlockLogicPistonBase> block,
                                byte typeId, int pushLimit, int pullLimit, int crushLimit,
                                @Nullable EnumDropCause crushAction,
                                double flingStrength) {
        super(block, Materials.PISTON);
        block.withHardness(0.5f);

        assert typeId >= 0 && typeId < 3;
        this.typeId = typeId;
        assert pushLimit <= 64;
        this.pushLimit = (byte) pushLimit;
        this.pullLimit = (byte) pullLimit;
        this.crushLimit = (byte) crushLimit;
        this.crushAction = crushAction;
        this.flingStrength = flingStrength;
    }

    // == signalling status helpers == //

    private boolean signalUpdate(@NotNull World world, @NotNull TilePosc tilePos) {
        // Reads the stored data and forwards to the three-argument overload.
        return this.signalUpdate(world, tilePos, world.getBlockData(tilePos));
    }

    /**
     * Returns true only when an event was sent; nothing happens when the power state already
     * matches the extended flag, or when a push is blocked.
     */
    private boolean signalUpdate(@NotNull World world, @NotNull TilePosc tilePos, int data) {
        data = PistonCommon.validateBaseData(data, this);
        boolean powered = hasNeighborSignal(world, tilePos, Direction.fromId(PistonCommon.DIRECTION.get(data)));
        boolean extended = PistonCommon.IS_EXTENDED.bool(data);
        boolean detached = PistonCommon.IS_DETACHED.bool(data);
        Direction dir = Direction.fromId(PistonCommon.DIRECTION.get(data));

        // For example, powered and already extended, or unpowered and retracted, means the piston
        // is already in its target state.
        if (powered == extended) {
            return false;
        }

        // Event index bit 0 means retract, and bit 2 marks a detached piston; so 0 extends, 1
        // retracts, 4 and 5 toggle a detached piston.
        int event = detached ? PistonCommon.EVENT_DETACH_EXTEND : PistonCommon.EVENT_EXTEND;
        event |= powered ? 0 : 1;
        final int lineInfo;
        // A detached piston has no head and moves no blocks, so its line is empty.
        if (detached) {
            lineInfo = 0;
        } else {
            lineInfo = powered
                ? testPushLine(world, tilePos, dir)
                : testPullLine(world, tilePos, dir);
        }
        assert (lineInfo & ~0xff) == 0;
        // Only testPushLine sets this bit, so an obstruction can block extension but never
        // retraction.
        if (LINE_OBSTRUCTED.bool(lineInfo)) {
            return false;
        }

        // The line byte rides along as the event data, so every receiving side replays the same
        // move without measuring the line again.
        world.triggerEvent(tilePos, event, lineInfo);
        return true;
    }

    // == Event processing == //

    @Override
    public void triggerEvent(@NotNull World world, @NotNull TilePosc tilePos, int index, int eventData) {
        // Event data is the one-byte line description built by testPushLine or testPullLine.
        assert (eventData & ~0xff) == 0;

        final double x = tilePos.x() + 0.5;
        final double y = tilePos.y() + 0.5;
        final double z = tilePos.z() + 0.5;
        int data = PistonCommon.getValidatedBaseData(world, tilePos, this);

        // An even index moves out and an odd index moves in; the other bits select the kind of
        // event.
        final boolean isOut = (index & 1) == 0;
        // Index group 0 moves blocks, group 2 changes no state here and only plays feedback below,
        // and group 4 flips the extended flag of a detached piston; any other index is ignored.
        switch (index & ~1) {
            case 0 -> {
                if (isOut) {
                    if (!this.extend(world, tilePos, data, eventData)) return;
                } else {
                    if (world.isClientSide) {
                        PistonCommon.fixLegacyBaseData(world, tilePos);
                    }

                    this.retract(world, tilePos, data, eventData);
                }
            }
            case 2 -> {}
            // A detached piston has no head to place, so only the flag changes, and
            // setBlockDataNotify tells the neighbours.
            case 4 -> {
                data = PistonCommon.IS_EXTENDED.set(data, isOut ? 1 : 0);
                world.setBlockDataNotify(tilePos, data);
            }
            default -> {
                return;
            }
        }

        // Everything after this point is audiovisual feedback only.
        if (Global.isServer) return;

        final @NotNull String sound;
        final float volume;
        final float pitch;
        // Feedback follows the same index grouping as the state switch above; groups 2 and 4 also
        // puff smoke at the head face.
        switch (index & ~1) {
            case 0 -> {
                sound = isOut ? "tile.piston.out" : "tile.piston.in";
                volume = 0.5f;
                pitch = world.rand.nextFloat() * 0.25f + 0.6f;
            }
            case 2 -> {
                emitParticles(world, tilePos, Direction.fromId(PistonCommon.DIRECTION.get(data)));
                sound = isOut ? "tile.piston.detached" : "tile.piston.attached";
                volume = 0.5f;
                pitch = 0.6f;
            }
            case 4 -> {
                emitParticles(world, tilePos, Direction.fromId(PistonCommon.DIRECTION.get(data)));
                sound = isOut ? "tile.piston.detached.out" : "tile.piston.detached.in";
                volume = 0.2f;
                pitch = 0.5f;
            }
            default -> {
                assert false;
                return;
            }
        }
        world.playSoundEffect(null, SoundCategory.WORLD_SOUNDS, x, y, z, sound, volume, pitch);
    }

    // == logic helpers == //
    private static boolean hasNeighborSignal(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Direction dir) {
        // Reused scratch position; each iteration resets it from tilePos before use.
        TilePos queryPos = new TilePos();

        // Checks up to ten positions: the five neighbours other than the head side, plus the
        // block above each neighbour where allowed.
        for (Direction search : Direction.all) {
            queryPos.set(tilePos).add(search);

            // Direct neighbour, except the one the head faces
            if (search != dir &&
                world.hasSignal(queryPos, search.side())) {
                return true;
            }

            // Block above that neighbour
            if (search != Direction.DOWN &&
                (dir != Direction.UP || search != Direction.UP)) {
                // Block above the neighbour is skipped for DOWN, because that is the base itself,
                // and for UP when the head faces up, because that column starts at the head.
                queryPos.up();
                if (world.hasSignal(queryPos, search.side())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Sends eight smoke particles out from the face where the head meets the base.
     */
    private void emitParticles(@NotNull World world, @NotNull TilePosc pos, @NotNull Direction direction) {
        Random random = world.rand;
        final double thickness = PistonCommon.HEAD_BLOCK_MAP[this.typeId].getLogic().headThickness;

        double dx = direction.offsetX();
        double dy = direction.offsetY();
        double dz = direction.offsetZ();
        // Origin sits 0.5 - thickness from the centre along the facing; for example, a thickness
        // of 0.25 puts it 0.25 blocks out.
        double ox = pos.x() + 0.5d + dx * (0.5d - thickness);
        double oy = pos.y() + 0.5d + dy * (0.5d - thickness);
        double oz = pos.z() + 0.5d + dz * (0.5d - thickness);

        // Each particle spreads up to 0.25 along the facing and up to 0.0625 across it, drifts
        // outward at up to 1/32, and gets Gaussian noise scaled by 1/128 on every axis.
        for (int i = 0; i < 8; ++i) {
            double v = random.nextDouble() * 0.03125d;
            // Only one of dx, dy and dz is non-zero, so the sums pick out the two axes across the
            // facing for the sideways spread.
            double x = ox + random.nextDouble() * 0.25d * dx + random.nextDouble() * 0.0625d * (dy + dz);
            double y = oy + random.nextDouble() * 0.25d * dy + random.nextDouble() * 0.0625d * (dx + dz);
            double z = oz + random.nextDouble() * 0.25d * dz + random.nextDouble() * 0.0625d * (dx + dy);
            double vx = dx * v + random.nextGaussian() * 0.0078125d;
            double vy = dy * v + random.nextGaussian() * 0.0078125d;
            double vz = dz * v + random.nextGaussian() * 0.0078125d;

            world.spawnParticle("smoke", x, y, z, vx, vy, vz, 0, 16.0d, false);
        }
    }

    // == Line logic == //

    private static final PackedField LINE_LENGTH = new PackedField(0, 6);
    /**
     * Bits 0 to 5 hold the line length (0 to 63), bit 6 marks a crushed tail and bit 7 an
     * obstructed line, so a description always fits in one byte.
     */
    private static final PackedField CRUSH_EOL = new PackedField(6, 1);
    private static final PackedField LINE_OBSTRUCTED = new PackedField(7, 1);

    /**
     * Tests the movability of the line in front of the piston up to the push-limit of this piston.
     *
     * @param world   the world data
     * @param tilePos the base piston pos
     * @param dir     the extension direction
     * @return an encoded line description made of the LINE_LENGTH, CRUSH_EOL and LINE_OBSTRUCTED fields
     */
    public int testPushLine(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Direction dir) {
        // Scanning starts at the head position, directly in front of the base.
        TilePos pos = new TilePos(tilePos).add(dir);

        // Zero means this piston pushes nothing, so the line is empty but not obstructed.
        final int limit = LINE_LENGTH.get(this.pushLimit);
        if (limit == 0) return 0;

        int i = 0;
        // Index i counts the pushable blocks seen so far, and every path returns before i passes
        // the limit.
        while (i <= limit) {
            Movability status = Movability.test(world, pos, dir);
            switch (status) {
                case OBSTRUCTED -> {
                    return LINE_OBSTRUCTED.mask | i;
                }
                case PUSHES, PULLS -> {
                    // A pushable block at index limit would make the line one block too long; for
                    // example, with a limit of 12, blocks at 0 through 12 are obstructed.
                    if (i >= limit) return LINE_OBSTRUCTED.mask | i;
                }
                case BREAKS -> {
                    return i;
                }
                // For example, pushable blocks at 0 and 1 and a crushing block at 2, with
                // crushLimit 2, give CRUSH_EOL and length 1, so extend destroys the block at index
                // 1 with crushAction.
                case CRUSHES -> {
                    if (this.crushAction == null) return LINE_OBSTRUCTED.mask | i;

                    // A crushing block right in front of the head leaves nothing to crush, so the
                    // piston cannot extend.
                    if (i == 0) return LINE_OBSTRUCTED.mask | i;
                    if (i > this.crushLimit) return LINE_OBSTRUCTED.mask | i;

                    // The block just before the crusher becomes the tail that breakTail destroys,
                    // so the length stops one short of it.
                    return CRUSH_EOL.mask | (i - 1);
                }
                default -> {
                    assert false : "unreachable";
                }
            }

            i += 1;
            pos.add(dir);
        }

        assert false : "unreachable";
        return 0;
    }

    /**
     * Tests the movability of the line beyond the piston head up to the pull-limit of this piston.
     *
     * @param world   the world data
     * @param tilePos the base piston pos
     * @param dir     the extension direction
     * @return an encoded line description holding the LINE_LENGTH field
     */
    public int testPullLine(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Direction dir) {
        // Starts one past the head position, because the head itself leaves during retraction.
        TilePos pos = new TilePos(tilePos).add(dir).add(dir);

        // A zero pull limit means nothing is pulled.
        final int limit = LINE_LENGTH.get(this.pullLimit);
        if (limit == 0) return 0;

        int i = 0;
        while (i <= limit) {
            Movability status = Movability.test(world, pos, dir);
            switch (status) {
                // An unmovable, breakable or crushing block ends the line before itself, so i is
                // the count of pulling heads before it.
                case OBSTRUCTED, BREAKS, CRUSHES -> {
                    return i;
                }
                // The first pushable block is included and ends the line; for example, a lone
                // stone right past the head gives length 1.
                case PUSHES -> {
                    if (i >= limit) return 0;
                    return i + 1;
                }
                // A type 1 head facing the same way lets the line keep going past it; a run that
                // reaches the limit pulls nothing at all.
                case PULLS -> {
                    if (i >= limit) return 0;
                }
                default -> {
                    assert false : "unreachable";
                }
            }

            i += 1;
            pos.add(dir);
        }

        assert false : "unreachable";
        return 0;
    }

    /**
     * Classifies one position for line scanning, with checks applied in a fixed priority order.
     */
    public enum Movability {
        /**
         * The block cannot be moved.
         */
        OBSTRUCTED,
        /**
         * The block can be pushed.
         */
        PUSHES,
        /**
         * The block can be pulled. Piston heads of type 1 facing the tested direction count as such.
         */
        PULLS,
        /**
         * The block cannot be pushed, but can be broken anyway.
         */
        BREAKS,
        /**
         * The block cannot be pushed, but can be crushed.
         */
        CRUSHES;

        /**
         * Positions outside the world height count as obstructed.
         *
         * @param world     the world data
         * @param tilePos   the pos to test
         * @param direction the direction to test relative to the head, should the head exist
         * @return the move result
         */
        public static @NotNull Movability test(@NotNull World world,
                                               @NotNull TilePosc tilePos,
                                               @NotNull Direction direction) {
            // Out-of-height positions are checked before any block lookup.
            if (tilePos.y() < 0 || tilePos.y() >= world.getHeightBlocks()) return OBSTRUCTED;

            final Block<?> block = world.getBlockType(tilePos);
            // The crushing tag outranks the block's own push reaction.
            if (block.hasTag(BlockTags.PISTON_CRUSHING)) return CRUSHES;

            // Push reaction 2 is a fixed block and 1 is a breakable one; any other value is
            // movable.
            return switch (block.getPistonPushReaction(world, tilePos)) {
                case 2 -> OBSTRUCTED;
                case 1 -> BREAKS;
                default -> {
                    // Only a piston head can pull, and only when it is type 1 and faces the scan
                    // direction.
                    if (block != Blocks.PISTON_HEAD) yield PUSHES;
                    final int data = world.getBlockData(tilePos);
                    yield PistonCommon.TYPE.get(data) == PistonCommon.TYPE_STICKY
                        && PistonCommon.DIRECTION.get(data) == direction.id
                        ? PULLS : PUSHES;
                }
            };
        }
    }

    // == Extension and retraction logic == //

    private boolean extend(@NotNull World world,
                           @NotNull TilePosc basePos,
                           int data,
                           int lineInfo) {
        // == Prepare locals == //
        data = PistonCommon.validateBaseData(data, this);
        // Two scratch positions are created here for the MovingLine calls.
        final Direction dir = Direction.fromId(PistonCommon.DIRECTION.get(data));
        final TilePos query1 = new TilePos();
        final TilePos query2 = new TilePos();

        final TilePosc headPos = new TilePos(basePos).add(dir);

        // == Set base state == //
        world.setBlockData(basePos, PistonCommon.IS_EXTENDED.set(data, 1));
        // The base is marked for update right after its extended bit is set, before anything in
        // front of it moves.
        world.markBlockNeedsUpdate(basePos);

        // == Collide with everything in the head pos == //
        boolean canFling = !Double.isNaN(this.flingStrength);
        // Entities in the head position are launched before any block moves into it.
        if (canFling) {
            this.flingEntity(world, headPos, dir);
        }

        // == Create and prepare the move line == //
        // Line logic
        final int len = LINE_LENGTH.get(lineInfo);
        // lineInfo arrives from testPushLine through the event data; the obstructed bit is never
        // set here because signalUpdate rejects such lines.
        final boolean shouldCrush = CRUSH_EOL.bool(lineInfo);
        // A single block in front of a flinging piston is thrown as an entity instead of being
        // pushed; a crushed tail always takes the crushing path.
        final boolean shouldFling = !shouldCrush && canFling && len == 1;

        final @Nullable MovingLine line;
        // Flinging clears the head position itself, so no line needs to move.
        if (shouldFling) {
            this.flingBlock(world, headPos, dir);
            line = null;
        } else {
            // The tail block at index len is destroyed, using crushAction for a crushed tail and
            // the WORLD cause otherwise; with len 0 this clears the head position itself.
            EnumDropCause tailAction = shouldCrush ? this.crushAction : EnumDropCause.WORLD;
            this.breakTail(tailAction, world, headPos, dir, len);
            // The line starts at the head position, so it must move before the moving head is
            // placed there.
            line = len > 0 ? new MovingLine(len, world, dir, headPos, true) : null;
        }

        // Piston movement
        if (line != null) {
            // The same scratch position is shared by init and move.
            line.init(query1);
            line.computeSignalMask();
            line.move(query1);
        }

        // Place the moving piston head
        int headData = PistonCommon.DIRECTION.set(0, dir.id);
        // The head gets the base's type bits unshifted, together with the facing, so its data
        // lines up with the base's fields.
        headData = PistonCommon.TYPE.getNoShift(data) | headData;
        TileEntityMovingPistonBlock headMoving = new TileEntityMovingPistonBlock(
            PistonCommon.MovingType.EXTENDING_PISTON, PistonCommon.HEAD_BLOCK_MAP[PistonCommon.TYPE.get(data)],
            headData,
            null,
            dir);
        // Placing the head overwrites headPos, which the line has already vacated by moving.
        world.setBlockTypeDataEntity(headPos, Blocks.PISTON_MOVING, headData, headMoving);

        // == Finalization == //
        world.notifyBlocksOfNeighborChange(basePos, this.block);

        // If line == null then there was no movement
        if (line != null) {
            // Line neighbours are notified only after the base's neighbours, once the head is
            // placed.
            line.notify(query1, query2);
        }

        return true;
    }

    /**
     * Removes the block at offset off in front of the head position, dropping it with the given
     * cause.
     */
    private void breakTail(@NotNull EnumDropCause cause,
                           @NotNull World world, @NotNull TilePosc headPos, @NotNull Direction dir, int off) {
        // Offset 0 is the head position itself.
        TilePos target = dir.offsetScaled(new TilePos(headPos), off);

        Block<?> block = world.getBlockType(target);
        // The block-event feedback is skipped for air, but air still goes through the drop and
        // clear steps.
        if (!(block == Blocks.AIR)) {
            world.playBlockEvent(null, target, 2001, block.id());
        }
        // The tile entity is passed in before the block is set to air.
        block.dropWithCause(world, cause, target, world.getBlockData(target), world.getTileEntity(target), null);
        world.setBlockType(target, Blocks.AIR);
    }

    /**
     * Only the server launches entities; the client relies on the entity updates it receives.
     */
    private void flingEntity(@NotNull World world, @NotNull TilePosc headPos, @NotNull Direction dir) {
        if (world.isClientSide) return;

        final double vx = dir.offsetX() * this.flingStrength;
        final double vy = dir.offsetY() * this.flingStrength;
        final double vz = dir.offsetZ() * this.flingStrength;

        // Covers exactly the one-block cube at the head position.
        final List<Entity> entities = world.getEntitiesWithinAABBExcludingEntity(
            null,
            new AABBd(
                new Vector3d(headPos.vec()),
                new Vector3d(headPos.vec())
                    .add(1, 1, 1)
            )
        );

        for (final Entity entity : entities) {
            // Entities without physics are left in place.
            if (entity.noPhysics)
                continue;

            entity.fling(vx, vy, vz, 1f);
        }
    }

    /**
     * Runs on both sides so the block vanishes on each; only the server creates the flying entity.
     */
    private void flingBlock(@NotNull World world, @NotNull TilePosc headPos, @NotNull Direction dir) {
        final double vx = dir.offsetX() * this.flingStrength;
        final double vy = dir.offsetY() * this.flingStrength;
        final double vz = dir.offsetZ() * this.flingStrength;

        final Block<?> block = world.getBlockType(headPos);
        // Nothing is flung from an empty head position.
        if (block == Blocks.AIR) return;
        final int blockMeta = world.getBlockData(headPos);

        // The tile entity is captured before removal so it can travel with the falling block.
        final TileEntity tileEntity = world.getTileEntity(headPos);
        world.removeTileEntity(headPos);

        // Raw set to air, then an explicit neighbour notification with air as the source.
        world.setBlockTypeRaw(headPos, Blocks.AIR);
        world.notifyBlocksOfNeighborChange(headPos, Blocks.AIR);

        // The client stops once the block is gone locally.
        if (world.isClientSide) return;

        EntityFallingBlock flungBlock = new EntityFallingBlock(
            world,
            headPos.x() + 0.5, headPos.y() + 0.5, headPos.z() + 0.5,
            block.id(), blockMeta, tileEntity);

        // The block was already cleared above, which this flag records on the entity.
        flungBlock.hasRemovedBlock = true;

        // A ridden tile entity hands its rider over, so the rider travels on the flung block.
        if (tileEntity instanceof IVehicle vehicle) {
            Entity rider = vehicle.ejectRider();
            if (rider != null) {
                rider.startRiding(flungBlock);
            }
        }

        world.entityJoinedWorld(flungBlock);
        flungBlock.fling(vx, vy, vz, 1f);
        // Called after the entity is spawned and flung.
        block.onFlung(world, headPos, blockMeta, flungBlock.carriedBlock);
    }

    /**
     * Pulls the head back, turns the base into a retracting moving block, then moves any pulled
     * line.
     */
    private void retract(@NotNull World world,
                         @NotNull TilePosc basePos,
                         int data,
                         int lineInfo) {
        // == Prepare locals == //
        data = PistonCommon.validateBaseData(data, this);
        final Direction dir = Direction.fromId(PistonCommon.DIRECTION.get(data));
        final TilePos query1 = new TilePos();
        final TilePos query2 = new TilePos();

        final TilePosc headPos = new TilePos(basePos).add(dir);
        // sourcePos is two steps in front of the base, the first position beyond the head, where
        // testPullLine began scanning.
        final TilePosc sourcePos = query1.set(basePos).add(dir).add(dir, new TilePos());

        // Line logic
        final int len = LINE_LENGTH.get(lineInfo);

        // == Destructure piston head and piston head entity. == //
        if (world.getTileEntity(headPos) instanceof TileEntityMovingPistonBlock moving) {
            // A head still finishing a retraction is completed first; an extending head is dropped
            // without completion.
            if (!moving.isExtending) {
                moving.finalTick();
            }
        }

        // Raw removal avoids neighbour updates until the final notifications at the end.
        world.setBlockTypeRaw(headPos, Blocks.AIR);
        world.removeTileEntity(headPos);

        // == Create moving piston state. == //
        TileEntityMovingPistonBlock moving = new TileEntityMovingPistonBlock(PistonCommon.MovingType.RETRACTING_PISTON,
            this.block, dir.id, null, dir);

        // == Destructure the base, and recreate as a moving base. == //
        world.setBlockTypeRaw(basePos, Blocks.AIR);
        // The base is cleared and re-created as a moving piston block that keeps the full base
        // data and carries the retracting tile entity.
        world.setBlockTypeDataEntity(basePos, Blocks.PISTON_MOVING, data, moving);

        // Piston movement
        if (len > 0) {
            // false selects a pull; the line starts beyond the head and moves toward the base.
            MovingLine line = new MovingLine(len, world, dir, sourcePos, false);

            line.init(query1);
            line.computeSignalMask();
            line.move(query1);
            line.notify(query1, query2);
        }

        // == Finalization == //
        world.notifyBlocksOfNeighborChange(basePos, this.block);
        // Notifies around the old head position, now empty, with no source block.
        world.notifyBlocksOfNeighborChange(headPos, null);
    }

    // == Block properties == //

    @Override
    public boolean isSolidRender() {
        return false;
    }

    /**
     * Builds data from the piston type, the new-format signature bit, the item's detached and
     * extended bits, and the facing.
     */
    @Override
    public int getPlacedData(@Nullable Player player, @NotNull ItemStack itemStack,
                             @NotNull World world, @NotNull TilePosc tilePos,
                             @NotNull Side side, double xHit, double yHit) {
        int meta = 0;
        meta |= PistonCommon.TYPE.set(meta, this.typeId);
        meta |= PistonCommon.NEW_FORMAT_SIGNATURE.mask;
        // The item metadata is applied unshifted, so the item is assumed to keep these bits in the
        // same positions as block data.
        meta |= PistonCommon.IS_DETACHED_OR_EXTENDED.setNoShift(meta, itemStack.getMetadata());
        // With a player, the piston faces opposite to the player's placement direction; with none,
        // the clicked side id is used as the direction.
        int dir = player != null
            ? player.getPlacementDirection(side).opposite().id
            : side.id;
        meta |= PistonCommon.DIRECTION.set(meta, dir);

        return meta;
    }

    /**
     * Server only; a piston placed next to a powered block may extend right away.
     */
    @Override
    public void onPlacedByWorld(@NotNull World world, @NotNull TilePosc tilePos) {
        if (world.isClientSide) return;

        this.signalUpdate(world, tilePos);
    }

    @Override
    public void onNeighborChanged(@NotNull World world,
                                  @NotNull TilePosc tilePos,
                                  @NotNull Block<?> block) {
        if (world.isClientSide) return;

        // Legacy data is converted first, and the result is passed on so signalUpdate does not
        // read it again.
        int data = PistonCommon.fixLegacyBaseData(world, tilePos);
        this.signalUpdate(world, tilePos, data);
    }

    @Override
    public @NotNull AABBdc getBoundsFromState(@NotNull WorldSource source, @NotNull TilePosc tilePos) {
        final int data = PistonCommon.getValidatedBaseData(source, tilePos, this);
        // A retracted, attached base is a full block; otherwise its shape depends on facing and
        // head thickness.
        if (!PistonCommon.IS_DETACHED_OR_EXTENDED.bool(data)) {
            return bounds;
        }

        Direction dir = Direction.fromId(PistonCommon.DIRECTION.get(data));

        // The thickness comes from the head block matching this base's type.
        final double thickness = PistonCommon.HEAD_BLOCK_MAP[this.typeId].getLogic().headThickness;
        return PistonCommon.getBaseCollision(dir, thickness);
    }

    @Override
    public boolean isCubeShaped() {
        return false;
    }

    /**
     * An extended or detached base reports false here.
     */
    @Override
    public boolean pushesEntities(@NotNull WorldSource source, @NotNull TilePosc tilePos,
                                  @NotNull Class<? extends Entity> entityClass) {
        final int data = PistonCommon.getValidatedBaseData(source, tilePos, this);
        return !PistonCommon.IS_DETACHED_OR_EXTENDED.bool(data);
    }

    /**
     * Support offered by an extended or detached base, per side and facing.
     */
    private static final ISupport[] SUPPORT_LUT;
    static {
        // Along the facing axis each pair holds one plain partial and one full support; the four
        // sides across it get centred partials shifted toward the base body.
        FullSupport F = FullSupport.INSTANCE;
        PartialSupport P = PartialSupport.INSTANCE;
        PartialSupport U = P.center().up();
        PartialSupport D = P.center().down();
        PartialSupport L = P.center().left();
        PartialSupport R = P.center().right();

        // Indexed by side id * Direction.count + dir id
        SUPPORT_LUT = new ISupport[] {
            P, F, U, D, R, L,
            F, P, D, U, R, L,
            U, D, P, F, R, L,
            U, D, F, P, R, L,
            U, D, L, R, P, F,
            U, D, L, R, F, P,
        };
    }

    @Override
    public @NotNull ISupport getSupport(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side) {
        final int data = PistonCommon.getValidatedBaseData(world, tilePos, this);
        int dir = Direction.fromId(PistonCommon.DIRECTION.get(data)).id;

        // A retracted base is a full block, so every side gives full support.
        return !PistonCommon.IS_DETACHED_OR_EXTENDED.bool(data)
            ? FullSupport.INSTANCE
            : SUPPORT_LUT[side.id * Direction.count + dir];
    }

    /**
     * Push reaction 2 maps to OBSTRUCTED in Movability, so an extended base cannot be moved by
     * another piston.
     */
    @Override
    public int getPistonPushReaction(@NotNull World world, @NotNull TilePosc tilePos) {
        int data = PistonCommon.fixLegacyBaseData(world, tilePos);
        return PistonCommon.IS_EXTENDED.bool(data)
            ? 2
            : super.getPistonPushReaction(world, tilePos);
    }

    /**
     * After a move ends, the signal is checked again, so a change that came during the move is not
     * lost.
     */
    @Override
    public void onMoveComplete(@NotNull World world, @NotNull TilePosc tilePos) {
        if (world.isClientSide) return;

        this.signalUpdate(world, tilePos);
    }

    /**
     * Removes the head that belongs to this base, if one is in front of it.
     */
    @Override
    public void onRemoved(@NotNull World world, @NotNull TilePosc tilePos, int data) {
        data = PistonCommon.fixLegacyBaseData(world, tilePos, this, data);

        // A detached base has no head to remove.
        if (PistonCommon.IS_DETACHED.bool(data))
            return;

        Direction dir = Direction.fromId(PistonCommon.DIRECTION.get(data));
        TilePos hpos = new TilePos(tilePos).add(dir);
        final BlockLogic head = world.getBlockType(hpos).getLogic();

        // A static head is removed only when it matches this base.
        if (head instanceof BlockLogicPistonHead) {
            final int hdat = PistonCommon.getValidatedHeadData(world, hpos);
            // -1 marks head data that failed validation.
            if (hdat == -1) {
                return;
            }

            // Only the bits selected by PAIR_COMPARISON must agree between the base and head data.
            if (PistonCommon.PAIR_COMPARISON.get(data ^ hdat) != 0) {
                return;
            }

            world.setBlockTypeNotify(hpos, Blocks.AIR);
        } else if (head instanceof BlockLogicPistonMoving) {
            // A moving block is removed only when its tile entity came from a source piston moving
            // in this base's direction.
            if (!(world.getTileEntity(hpos) instanceof TileEntityMovingPistonBlock moving)) {
                return;
            }

            if (!moving.isSourcePiston) {
                return;
            }

            if (moving.direction != dir) {
                return;
            }

            world.removeTileEntity(hpos);
            world.setBlockTypeNotify(hpos, Blocks.AIR);
        }
    }

    /**
     * Drops one base item with the facing and extended bits cleared.
     */
    @Override
    public @NotNull ItemStack @Nullable [] getBreakResult(@NotNull World world,
                                                          @NotNull EnumDropCause dropCause,
                                                          int data, @Nullable TileEntity tileEntity) {
        // The one-element array is static, so every call returns the same array with its slot
        // replaced.
        class ctx {
            static final ItemStack[] buf = new ItemStack[1];
        }

        // ANDing two copies, each with one field zeroed, clears both fields; any detached bit is
        // kept.
        data = PistonCommon.validateBaseData(data, this);
        //noinspection ReassignedVariable PointlessBitwiseExpression
        data = PistonCommon.DIRECTION.set(data, 0) & PistonCommon.IS_EXTENDED.set(data, 0);
        ctx.buf[0] = new ItemStack(this.block, 1, data);
        return ctx.buf;
    }

    /**
     * A detached base uses the ".detached" key of the base type; otherwise the block's own key.
     */
    @Override
    public @NotNull String getLanguageKey(int data) {
        // The key table is built once, when the nested interface is first used, and is indexed by
        // typeId, 0 to 2.
        interface ctx {
            String[] KEYMAP = {
                PistonCommon.BASE_BLOCK_MAP[0].getKey() + ".detached",
                PistonCommon.BASE_BLOCK_MAP[1].getKey() + ".detached",
                PistonCommon.BASE_BLOCK_MAP[2].getKey() + ".detached",
            };
        }

        return PistonCommon.IS_DETACHED.bool(data)
            ? ctx.KEYMAP[this.typeId]
            : this.block.getKey();
    }
}
