/*
 * Sends neighbor-change notifications from one block position to the positions around it, in
 * diamond (Manhattan-distance) patterns. Each notifying method reaches positions by stepping from
 * pos along the six directions in D1_OFFSETS, looks up the block at each and calls its
 * onNeighborChanged with the source block; none notifies pos itself. With an optional position
 * set, already-present positions are skipped and new ones added, so calls sharing one set avoid
 * repeat notifications. Set-less overloads pass null, except the radius shell from radius 3, which
 * fills a class-wide scratch set under the class lock. diamondDn composes the smaller patterns
 * with successive shells.
 */
package net.minecraft.core.util.helper;

import it.unimi.dsi.fastutil.objects.ObjectOpenHashSet;

import java.util.Set;

import net.minecraft.core.block.Block;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Static-only holder: abstract with a private constructor, so it can be neither instantiated nor
 * subclassed from outside.
 */
public abstract class NeighborUpdates {
    private NeighborUpdates() {
    }

    private static final Direction Xn = Direction.WEST;
    private static final Direction Xp = Direction.EAST;
    private static final Direction Yn = Direction.DOWN;
    private static final Direction Yp = Direction.UP;
    private static final Direction Zn = Direction.NORTH;
    private static final Direction Zp = Direction.SOUTH;

    /**
     * The six face directions in a fixed order; row i of D2_OFFSETS belongs to entry i, so the two
     * arrays must be reordered together.
     */
    @NotNull
    private static final Direction[] D1_OFFSETS = {Xn, Xp, Yn, Yp, Zn, Zp};

    /**
     * Notifies all adjacent (Manhattan distance = 1) blocks that a block update has occurred in this block.
     * Does not operate on the provided position ({@code pos}).
     * @param world The world to operate in.
     * @param pos The origin position of the updated block.
     * @param block The block type. If null, the block at {@code pos} will be fetched instead.
     */
    public static void diamondD1(@NotNull World world, @NotNull TilePosc pos, @Nullable Block<?> block) {
        NeighborUpdates.diamondD1(null, world, pos, block);
    }

    /**
     * Notifies all adjacent (Manhattan distance = 1) blocks that a block update has occurred in this block.
     * Does not operate on the provided position ({@code pos}).
     * @param updatedPositions The set to filter blocks through and append to. If null, no deduplication occurs.
     * @param world The world to operate in.
     * @param pos The origin position of the updated block.
     * @param block The block type. If null, the block at {@code pos} will be fetched instead.
     */
    public static void diamondD1(@Nullable Set<@NotNull TilePosc> updatedPositions, @NotNull World world, @NotNull TilePosc pos, @Nullable Block<?> block) {
        final boolean dedupe = updatedPositions != null;
        // The source block is resolved once, before any neighbor is notified.
        if (block == null) block = world.getBlockType(pos);

        // One mutable position is reused for all six neighbors; the set receives a copy because
        // qpos is overwritten on the next iteration.
        TilePos qpos = new TilePos();
        for (Direction d : D1_OFFSETS) {
            qpos.set(pos).add(d);
            if (dedupe) {
                if (updatedPositions.contains(qpos)) continue;
                updatedPositions.add(new TilePos(qpos));
            }
            world.getBlockType(qpos).onNeighborChanged(world, qpos, block);
        }
    }

    /**
     * Second steps taken after the first step D1_OFFSETS[i]. The rows are trimmed so each position
     * at distance 2 is produced exactly once and none leads back to pos: 5 after each of the first
     * two directions, 3 after each of the next two, and 1 after each of the last two, 5+5+3+3+1+1
     * = 18. So even without a set no position is notified twice.
     */
    @NotNull
    private static final Direction[][] D2_OFFSETS = {
            {Xn, Yp, Yn, Zp, Zn},
            {Xp, Yp, Yn, Zp, Zn},
            {Yn, Zp, Zn},
            {Yp, Zp, Zn},
            {Zn},
            {Zp}
    };

    /**
     * Notifies all blocks at Manhattan distance 1 and 2 that a block update has occurred in this block.
     * Does not operate on the provided position ({@code pos}).
     * @param world The world to operate in.
     * @param pos The origin position of the updated block.
     * @param block The block type. If null, the block at {@code pos} will be fetched instead.
     */
    public static void diamondD2(@NotNull World world, @NotNull TilePosc pos, @Nullable Block<?> block) {
        NeighborUpdates.diamondD2(null, world, pos, block);
    }

    /**
     * Notifies all blocks at Manhattan distance 1 and 2 that a block update has occurred in this block.
     * Does not operate on the provided position ({@code pos}).
     * @param updatedPositions The set to filter blocks through and append to. If null, no deduplication occurs.
     * @param world The world to operate in.
     * @param pos The origin position of the updated block.
     * @param block The block type. If null, the block at {@code pos} will be fetched instead.
     */
    public static synchronized void diamondD2(@Nullable Set<@NotNull TilePosc> updatedPositions, @NotNull World world, @NotNull TilePosc pos, @Nullable Block<?> block) {
        final boolean dedupe = updatedPositions != null;
        if (block == null) block = world.getBlockType(pos);

        // The six face neighbors come first, then the 18 positions at distance 2, 24 calls in all
        // when no set is given.
        TilePos qpos1 = new TilePos();

        for (int i = 0; i < 6; i++) {
            qpos1.set(pos).add(D1_OFFSETS[i]);
            if (dedupe) {
                if (updatedPositions.contains(qpos1)) continue;
                updatedPositions.add(new TilePos(qpos1));
            }
            world.getBlockType(qpos1).onNeighborChanged(world, qpos1, block);
        }

        TilePos qpos2 = new TilePos();
        for (int i = 0; i < 6; i++) {
            // qpos1 is rebuilt from pos because the first loop left it on the last neighbor.
            qpos1.set(pos).add(D1_OFFSETS[i]);
            for (Direction d : D2_OFFSETS[i]) {
                qpos2.set(qpos1).add(d);
                if (dedupe) {
                    if (updatedPositions.contains(qpos2)) continue;
                    updatedPositions.add(new TilePos(qpos2));
                }
                world.getBlockType(qpos2).onNeighborChanged(world, qpos2, block);
            }
        }
    }

    /**
     * Notifies all blocks at Manhattan distance 2 that a block update has occurred in this block.
     * Does not operate on the provided position ({@code pos}).
     * @param world The world to operate in.
     * @param pos The origin position of the updated block.
     * @param block The block type. If null, the block at {@code pos} will be fetched instead.
     * @see #diamondD2(Set, World, TilePosc, Block)
     */
    public static void diamondD2Shell(@NotNull World world, @NotNull TilePosc pos, @Nullable Block<?> block) {
        NeighborUpdates.diamondD2Shell(null, world, pos, block);
    }

    /**
     * Notifies all blocks at Manhattan distance 2 that a block update has occurred in this block.
     * Does not operate on the provided position ({@code pos}).
     * @param updatedPositions The set to filter blocks through and append to. If null, no deduplication occurs.
     * @param world The world to operate in.
     * @param pos The origin position of the updated block.
     * @param block The block type. If null, the block at {@code pos} will be fetched instead.
     * @see #diamondD2(Set, World, TilePosc, Block)
     */
    public static synchronized void diamondD2Shell(@Nullable Set<@NotNull TilePosc> updatedPositions, @NotNull World world, @NotNull TilePosc pos, @Nullable Block<?> block) {
        final boolean dedupe = updatedPositions != null;
        if (block == null) block = world.getBlockType(pos);
        TilePos qpos1 = new TilePos();
        TilePos qpos2 = new TilePos();
        // Same second-step walk as diamondD2 without the distance-1 pass, so only the 18 positions
        // at distance 2 are notified.
        for (int i = 0; i < 6; i++) {
            qpos1.set(pos).add(D1_OFFSETS[i]);
            for (Direction d : D2_OFFSETS[i]) {
                qpos2.set(qpos1).add(d);
                if (dedupe) {
                    if (updatedPositions.contains(qpos2)) continue;
                    updatedPositions.add(new TilePos(qpos2));
                }
                world.getBlockType(qpos2).onNeighborChanged(world, qpos2, block);
            }
        }
    }

    /**
     * Notifies all blocks at Manhattan distance 1 in each normal direction, as well as all blocks at Manhattan distance
     * 2 in somewhat normal directions, that a block update has occurred in this block.
     * Does not operate on the provided position ({@code pos}).
     * @param direction The direction to designate as "normal".
     * @param world The world to operate in.
     * @param pos The origin position of the updated block.
     * @param block The block type. If null, the block at {@code pos} will be fetched instead.
     */
    public static void diamondD2SingleDir(@NotNull Direction direction, @NotNull World world, @NotNull TilePosc pos, @Nullable Block<?> block) {
        NeighborUpdates.diamondD2SingleDir(null, direction, world, pos, block);
    }

    /**
     * Notifies all blocks at Manhattan distance 1 in each normal direction, as well as all blocks at Manhattan distance
     * 2 in somewhat normal directions, that a block update has occurred in this block.
     * Does not operate on the provided position ({@code pos}).
     * @param updatedPositions The set to filter blocks through and append to. If null, no deduplication occurs.
     * @param direction The direction to designate as "normal".
     * @param world The world to operate in.
     * @param pos The origin position of the updated block.
     * @param block The block type. If null, the block at {@code pos} will be fetched instead.
     */
    public static void diamondD2SingleDir(@Nullable Set<@NotNull TilePosc> updatedPositions, @NotNull Direction direction, @NotNull World world, @NotNull TilePosc pos, @Nullable Block<?> block) {
        // NONE has no forward side, so the call falls back to the six face neighbors.
        if (direction == Direction.NONE) {
            NeighborUpdates.diamondD1(updatedPositions, world, pos, block);
            return;
        }

        final boolean dedupe = updatedPositions != null;
        if (block == null) block = world.getBlockType(pos);
        final Direction opposite = direction.opposite();
        TilePos qpos = new TilePos();

        for (int i = 0; i < 6; i++) {
            Direction d = D1_OFFSETS[i];
            qpos.set(pos).add(d);
            if (dedupe) {
                if (updatedPositions.contains(qpos)) continue;
                updatedPositions.add(new TilePos(qpos));
            }
            world.getBlockType(qpos).onNeighborChanged(world, qpos, block);
        }

        // Steps once along direction and then once along each of the other five directions,
        // reaching five positions, 11 calls in all with the first pass. Skipping
        // direction.opposite() keeps the second step from undoing the first, which would land on
        // pos.
        for (int i = 0; i < 6; i++) {
            Direction d = D1_OFFSETS[i];
            if (d == opposite) continue;
            qpos.set(pos).add(direction).add(d);
            if (dedupe) {
                if (updatedPositions.contains(qpos)) continue;
                updatedPositions.add(new TilePos(qpos));
            }
            world.getBlockType(qpos).onNeighborChanged(world, qpos, block);
        }
    }

    /**
     * Notifies all blocks that are less than or equal to Manhattan distance {@code distance} from this block that a
     * block update has occurred in this block.
     * Does not operate on the provided position ({@code pos}).
     * @param distance The maximum Manhattan distance from this block that should be notified of an update.
     * @param world The world to operate in.
     * @param pos The origin position of the updated block.
     * @param block The block type. If null, the block at {@code pos} will be fetched instead.
     * @see #diamondD2Shell(Set, World, TilePosc, Block)
     * @see #diamondDnShell(Set, int, World, TilePosc, Block)
     */
    public static void diamondDn(int distance, @NotNull World world, @NotNull TilePosc pos, @Nullable Block<?> block) {
        NeighborUpdates.diamondDn(null, distance, world, pos, block);
    }

    /**
     * Notifies all blocks that are less than or equal to Manhattan distance {@code d} from this block that a block
     * update has occurred in this block.
     * Does not operate on the provided position ({@code pos}).
     * @param updatedPositions The set to filter blocks through and append to. If null, no deduplication occurs.
     * @param d The maximum Manhattan distance from this block that should be notified of an update.
     * @param world The world to operate in.
     * @param pos The origin position of the updated block.
     * @param block The block type. If null, the block at {@code pos} will be fetched instead.
     * @see #diamondD2Shell(Set, World, TilePosc, Block)
     * @see #diamondDnShell(Set, int, World, TilePosc, Block)
     */
    public static void diamondDn(@Nullable Set<@NotNull TilePosc> updatedPositions, int d, @NotNull World world, @NotNull TilePosc pos, @Nullable Block<?> block) {
        // A non-positive distance notifies nothing; the block is resolved once here and handed to
        // every helper below.
        if (d <= 0) return;
        if (block == null) block = world.getBlockType(pos);

        switch (d) {
            case 1: {
                NeighborUpdates.diamondD1(updatedPositions, world, pos, block);
                break;
            }
            case 2: {
                NeighborUpdates.diamondD2(updatedPositions, world, pos, block);
                break;
            }
            // Distances 1 and 2 come from diamondD2, then one shell per radius from 3 to d. With a
            // set, every shell shares it, so each position is notified once overall. Without one,
            // each shell uses the scratch set of diamondDnShell, which is cleared per call, so a
            // position reached by several shells is notified again.
            default: {
                NeighborUpdates.diamondD2(updatedPositions, world, pos, block);
                final boolean dedupe = updatedPositions != null;

                for (int i = 3; i <= d; i++) {
                    if (dedupe) {
                        NeighborUpdates.diamondDnShell(updatedPositions, i, world, pos, block);
                    } else {
                        NeighborUpdates.diamondDnShell(i, world, pos, block);
                    }
                }
            }
        }
    }

    /**
     * Bundles an origin, radius and optional source block; block(world) returns the stored block
     * or, when it is null, the block currently at origin.
     */
    public record Diamond(@NotNull TilePos origin, int radius, @Nullable Block<?> block) {
        @NotNull
        public Block<?> block(@NotNull World world) {
            return this.block != null ? this.block : world.getBlockType(this.origin);
        }
    }

    /**
     * Notifies all blocks at the Manhattan Sphere radius {@code distance} from this block that a block update has
     * occurred in this block.
     * Does not operate on the provided position ({@code pos}).
     * @param distance The distance from this block from which all blocks should be notified of an update.
     * @param world The world to operate in.
     * @param pos The origin position of the updated block.
     * @param block The block type. If null, the block at {@code pos} will be fetched instead.
     */
    public static synchronized void diamondDnShell(int distance, @NotNull World world, @NotNull TilePosc pos, @Nullable Block<?> block) {
        // Local class holding one static set shared by all calls; the method is static
        // synchronized, so the NeighborUpdates class lock is held while the set is in use.
        class ctx {
            static final ObjectOpenHashSet<TilePosc> POS_UPDATED = new ObjectOpenHashSet<>();
        }

        if (distance <= 0) return;

        switch (distance) {
            case 1: {
                // Radii 1 and 2 need no shared set because their patterns never repeat a position.
                NeighborUpdates.diamondD1(world, pos, block);
                return;
            }
            case 2: {
                NeighborUpdates.diamondD2Shell(world, pos, block);
                return;
            }
            default: {
                // Capacity hint of 3·d·(d−1), e.g. 36 for distance 4. The set is cleared before
                // use so earlier calls cannot suppress notifications, and after so the copies it
                // stored are released. It is trimmed once LEN reaches 1024, first at distance 19
                // (3·19·18 = 1026).
                final int LEN = 3 * distance * (distance - 1);
                ctx.POS_UPDATED.clear();
                ctx.POS_UPDATED.ensureCapacity(LEN);

                NeighborUpdates.diamondDnShell(ctx.POS_UPDATED, distance, world, pos, block);

                ctx.POS_UPDATED.clear();
                if (LEN >= 1024) {
                    ctx.POS_UPDATED.trim(512);
                }
            }
        }
    }

    /**
     * Maps n to -1, 0 or 1.
     */
    private static int sign(int n) {
        return n == 0 ? 0 : (n < 0 ? -1 : 1);
    }

    /**
     * Notifies all blocks at the Manhattan Sphere radius {@code distance} from this block that a block update has
     * occurred in this block.
     * Does not operate on the provided position ({@code pos}).
     * @param updatedPositions The set to filter blocks through and append to.
     * @param distance The distance from this block from which all blocks should be notified of an update.
     * @param world The world to operate in.
     * @param pos The origin position of the updated block.
     * @param block The block type. If null, the block at {@code pos} will be fetched instead.
     */
    public static void diamondDnShell(@NotNull Set<@NotNull TilePosc> updatedPositions, int distance, @NotNull World world, @NotNull TilePosc pos, @Nullable Block<?> block) {
        // Radii 1 and 2 delegate to the fixed patterns. Other radii visit every point p with
        // |x|+|y|+|z| at most distance−1 around pos and step to each face neighbor of p lying
        // farther from pos. Each step therefore lands at Manhattan distance 1 up to distance, and
        // the set, which is required here, limits each position to one notification. A distance of
        // 0 or less does nothing.
        switch (distance) {
            case 1: {
                NeighborUpdates.diamondD1(updatedPositions, world, pos, block);
                return;
            }
            case 2: {
                NeighborUpdates.diamondD2Shell(updatedPositions, world, pos, block);
                return;
            }
            default: {
                // From here, distance is the radius of the region whose neighbors are visited, one
                // less than the requested radius.
                distance--;
                if (distance <= 0) return;

                // The block is resolved once so every notification in the walk reports the same
                // source.
                if (block == null) block = world.getBlockType(pos);

                TilePos s_query = new TilePos();
                TilePos t_query = new TilePos();

                for (int x = -distance; x <= distance; x++) {
                    final int x_sign = sign(x);
                    final int y_radius = distance - Math.abs(x);

                    for (int y = -y_radius; y <= y_radius; y++) {
                        final int y_sign = sign(y);
                        final int z_radius = y_radius - Math.abs(y);

                        for (int z = -z_radius; z <= z_radius; z++) {
                            final int z_sign = sign(z);
                            s_query.set(pos).add(x, y, z);

                            // A step is taken unless, on some axis, p's sign and the step's sign
                            // are opposite and nonzero, which would move back toward pos. E.g.
                            // from p = (2,-1,0) the steps with x offset -1 or y offset +1 are
                            // skipped, and the other four reach (3,-1,0), (2,-2,0) and (2,-1,±1),
                            // all at distance 4.
                            for (Direction dir : D1_OFFSETS) {
                                final int dx_sign = sign(dir.offsetX());
                                final int dy_sign = sign(dir.offsetY());
                                final int dz_sign = sign(dir.offsetZ());

                                // if there is 1 or more adjacent blocks in the same "octant"
                                if (Math.abs(x_sign - dx_sign) <= 1 && Math.abs(y_sign - dy_sign) <= 1 && Math.abs(z_sign - dz_sign) <= 1) {
                                    t_query.set(s_query).add(dir);
                                    // A copy is stored because t_query is reused for every step.
                                    if (updatedPositions.contains(t_query)) continue;
                                    updatedPositions.add(new TilePos(t_query));

                                    world.getBlockType(t_query).onNeighborChanged(world, t_query, block);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
