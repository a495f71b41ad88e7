/*
 * Reshapes nether surface into a walled pool inside a disc around a randomly shifted centre. For
 * every column in the disc's bounding square, place scans from the world's max height down to
 * ocean level + 5. At each non-air cell it may put wallBlock on surface rock within the radius
 * that has air above. It may put fillBlock in cells within radius - 1 that are enclosed on the
 * sides and below and open above. On the same cell the pool check runs after the wall step and
 * sees whatever that step left. queryPos is shared scratch between both checks.
 */
package net.minecraft.core.world.generate.feature;

import java.util.Random;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.tag.BlockTags;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;

import org.jetbrains.annotations.NotNull;

public class WorldFeatureTerrace extends WorldFeature {
   
    @NotNull
    private final Block<?> fillBlock;
    @NotNull
    private final Block<?> wallBlock;
    /**
     * radius is minRadius + nextInt(radiusMod), so radiusMod must be positive for Random.nextInt;
     * the defaults give 6..11.
     */
    private final int minRadius;
    private final int radiusMod;

    public WorldFeatureTerrace(@NotNull Block<?> fillBlock, @NotNull Block<?> wallBlock) {
        this.fillBlock = fillBlock;
        this.wallBlock = wallBlock;
        this.minRadius = 6;
        this.radiusMod = 6;
    }

    public WorldFeatureTerrace(@NotNull Block<?> fillBlock, @NotNull Block<?> wallBlock, int minRadius, int radiusMod) {
        this.fillBlock = fillBlock;
        this.wallBlock = wallBlock;
        this.minRadius = minRadius;
        this.radiusMod = radiusMod;
    }

    @Override
    public boolean place(World world, Random random, int x, int y, int z) {
        int radius = this.minRadius + random.nextInt(this.radiusMod);
        // The centre is shifted 0..7 blocks along +x and +z. Its y is stored but never used,
        // because each column's scan restarts at max height.
        TilePos centerPos = new TilePos(x + random.nextInt(8), y, z + random.nextInt(8));
        TilePos cursor = new TilePos();
        TilePos queryPos = new TilePos();

        cursor.x = centerPos.x() - radius;
        while(cursor.x <= centerPos.x() + radius) {
            cursor.z = centerPos.z() - radius;

            while(cursor.z <= centerPos.z() + radius) {
                int xd = cursor.x() - centerPos.x();
                int zd = cursor.z() - centerPos.z();
                // Squared distance, compared with squared radii. For example, with radius 6,
                // offset (4,4) gives 32: within 36, so wall, but over 25, so no pool.
                float distSq = xd * xd + zd * zd;
                cursor.y = world.getWorldType().getMaxY(world);

                // The whole column is scanned top-down, not just its topmost surface.
                while(cursor.y > world.getWorldType().getOceanY() + 4) {
                    if (!world.isAirBlock(cursor)) {
                        // Walls use the full radius, so the ring between radius - 1 and radius
                        // only ever gets walls.
                        if (distSq <= radius * radius && this.canPlaceWall(cursor, queryPos, world)) {
                            world.setBlockTypeNotify(cursor, wallBlock);
                        }

                        if (distSq <= (radius - 1) * (radius - 1) && this.canPlacePool(cursor, queryPos, world)) {
                            world.setBlockTypeNotify(cursor, fillBlock);
                        }
                    }

                    --cursor.y;
                }

                ++cursor.z;
            }

            ++cursor.x;
        }

        return true;
    }

    private boolean canPlaceWall(TilePos cursor, TilePos queryPos, World world) {
        // Overwrites queryPos with the cell above the cursor.
        cursor.add(Direction.UP, queryPos);
        if (!world.isAirBlock(queryPos)) {
            return false;
        } else {
            return world.getBlockType(cursor).hasTag(BlockTags.NETHER_SURFACE_BLOCK);
        }
    }

    private boolean canPlacePool(TilePos cursor, TilePos queryPos, World world) {
        // The cursor itself must be surface rock before any neighbour is checked.
        if (!world.getBlockType(cursor).hasTag(BlockTags.NETHER_SURFACE_BLOCK)) {
            return false;
        } else {
            for(Direction dir : Direction.all) {
                cursor.add(dir, queryPos);
                // Direction.all includes UP, which is handled separately because the pool needs
                // open air above.
                if (dir == Direction.UP) {
                    if (!world.isAirBlock(queryPos)) {
                        return false;
                    }
                } else if (world.isAirBlock(queryPos) || !world.getBlockType(cursor).hasTag(BlockTags.NETHER_SURFACE_BLOCK)) {
                    return false;
                }
            }

            return true;
        }
    }
}
