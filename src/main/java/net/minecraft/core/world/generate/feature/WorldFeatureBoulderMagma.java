/*
 * Drops a small layered magma boulder onto the first non-air block below the start. It then
 * sprinkles nether coal ore through the surrounding non-air blocks and caps the centre with a
 * nether coal block. One of the two radius maps is picked at random, and each entry is filled as
 * one horizontal layer by a midpoint-circle routine, rising one block per entry. The bottom layer
 * sits at the found block's own height, so it overwrites that ground. hasSpace gates every write,
 * but place returns true either way.
 */
package net.minecraft.core.world.generate.feature;

import java.util.Random;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.tag.BlockTags;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector2i;

public class WorldFeatureBoulderMagma implements WorldFeatureInterface {
    // Radius of each horizontal layer, bottom to top
    final double[][] RADIUS_MAPS = {
            {1.5, 1.5, 1},
            {1, 1.5, 1},
    };

    @Override
    public boolean place(@NotNull World world, @NotNull Random random, @NotNull TilePosc tilePos) {
        TilePos pos = new TilePos(tilePos);
        while (world.isAirBlock(pos) && pos.y() - 1 > 0) {
            pos.down();
        }
        double[] map = RADIUS_MAPS[random.nextInt(RADIUS_MAPS.length)];
        if (hasSpace(world, pos.x(), pos.y(), pos.z())) {
            Vector2i centerXZ = new Vector2i(pos.x(), pos.z());
            // queryPos is reused as scratch by every plotBlock call, so its value after the loop
            // is meaningless until it is set again.
            TilePos queryPos = new TilePos(pos);
            for (int i = 0; i < map.length; i++) {
                generateRadius(world, centerXZ, queryPos, map[i], pos.y() + i);
            }
            TilePos orePos = new TilePos();
            // The loops use half-open ranges, so the box spans x-2..x+1, z-2..z+1 and y-4..y+3.
            // Each non-air cell there, including the new magma, has a 1 in 8 chance to become ore.
            for (int x = pos.x() - 2; x < pos.x() + 2; x++) {
                for (int z = pos.z() - 2; z < pos.z() + 2; z++) {
                    for (int y = pos.y() - 4; y < pos.y() + 4; y++) {
                        orePos.set(x, y, z);
                        if (!world.isAirBlock(orePos) && random.nextInt(8) == 0) {
                            world.setBlockType(orePos, Blocks.ORE_NETHERCOAL_NETHERRACK);
                        }
                    }
                }
            }
            // This cell is the centre of the second layer.
            world.setBlockType(queryPos.set(pos.x(), pos.y() + 1, pos.z()), Blocks.BLOCK_NETHER_COAL);
        }
        // place also returns true when hasSpace failed and nothing was written.
        return true;
    }

    /**
     * Every layer cell is magma, whatever its coordinates.
     */
    private Block<?> getBlockAt(Vector2i center, int x, int z) {
        return Blocks.MAGMA;
    }

    /**
     * Calling plotBlock with x and z swapped mirrors each octant point across the diagonal. One
     * point therefore fills both the wide and the narrow rows of the circle.
     */
    private void plotBlocks(World world, Vector2i center, TilePos queryPos, int x, int y, int z) {
        plotBlock(world, center, queryPos, z, y, x);
        plotBlock(world, center, queryPos, x, y, z);
    }

    /**
     * Here center.y holds the world z, because the Vector2i was built from (x, z). The method
     * fills xx from center.x - z to center.x + z on both rows center.y + x and center.y - x.
     */
    private void plotBlock(World world, Vector2i center, TilePos queryPos, int x, int y, int z) {
        for (int xx = center.x - z; xx <= center.x + z; xx++) {
            Block<?> block = getBlockAt(center, xx, center.y + x);
            world.setBlockType(queryPos.set(xx, y, center.y + x), block);
            world.setBlockType(queryPos.set(xx, y, center.y - x), block);
        }
    }

    // Midpoint circle fill of one layer at height y
    private void generateRadius(World world, Vector2i center, TilePos queryPos, double r, int y) {
        int x = 0;
        // Trace for r = 1.5: z = 1 and d = 0, so the step does not decrement z, giving x = 1, z =
        // 1 (square). For r = 1, d starts at 1, so z drops to 0, giving x = 1, z = 0 (plus).
        int z = (int) r;
        double d = 3.0 - 2 * r;
        plotBlocks(world, center, queryPos, x, y, z);
        while (z > x) {
            x++;
            if (d > 0) {
                z--;
                d = d + 4 * (x - z) + 10.0;
            } else {
                d = d + 4 * x + 6.0;
            }
            plotBlocks(world, center, queryPos, x, y, z);
        }
    }

    /**
     * Checks a 4x4x4 box spanning y-2..y+1 and x, z offsets -2..+1. Every cell must be air or
     * carry the nether-surface tag.
     */
    private boolean hasSpace(World world, int xc, int y, int zc) {
        TilePos queryPos = new TilePos();
        for (int py = y - 2; py < y + 2; py++) {
            for (int px = xc - 2; px < xc + 2; px++) {
                for (int pz = zc - 2; pz < zc + 2; pz++) {
                    queryPos.set(px, py, pz);
                    if (!world.isAirBlock(queryPos) && !world.getBlockType(queryPos).hasTag(BlockTags.NETHER_SURFACE_BLOCK)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
