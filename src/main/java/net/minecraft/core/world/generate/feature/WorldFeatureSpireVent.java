/*
 * Builds a cluster of basalt pillars topped by a thermal vent. Starting from air, place drops to
 * the floor and requires a nether surface tag there plus a clear 2 x 2 x 4 space above, checked by
 * hasSpace. It then raises four pillars of random height 4..9 on a 2 x 2 footprint, starting at
 * the floor block itself so the floor is replaced. The lower third of each pillar may become
 * nethercoal basalt, and two vent blocks are stacked on the first pillar that reaches the greatest
 * height.
 */
package net.minecraft.core.world.generate.feature;

import java.util.Random;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.tag.BlockTags;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3i;

public class WorldFeatureSpireVent implements WorldFeatureInterface {
    /** Upper bound on downward steps from the origin toward the floor. */
    private static final int MAX_DOWN_SCAN = 64;

    @Override
    public boolean place(@NotNull World world, @NotNull Random rand, @NotNull TilePosc origin) {
        if (!world.isAirBlock(origin)) {
            return false;
        } else {
            TilePos tilePos = new TilePos(origin.x(), origin.y(), origin.z());
            int scanned = 0;
            // The walk stops on the first non-air block, at y 1, or after 64 steps, so tilePos may
            // still be air if a limit was hit.
            while(world.isAirBlock(tilePos) && tilePos.y() - 1 > 0 && scanned < MAX_DOWN_SCAN) {
                tilePos.down();
                ++scanned;
            }

            if (!world.getBlockType(tilePos).hasTag(BlockTags.NETHER_SURFACE_BLOCK)) {
                return false;
            } else if (this.hasSpace(world, tilePos.x(), tilePos.y(), tilePos.z())) {
                Vector3i highestOffset = new Vector3i(0, 0, 0);
                TilePos centerPos = new TilePos(tilePos.x(), tilePos.y(), tilePos.z());
                TilePos queryPos = new TilePos();

                for(int offX = 0; offX < 2; ++offX) {
                    for(int offZ = 0; offZ < 2; ++offZ) {
                        // nextInt(6) + 4 gives 4..9 blocks.
                        int height = rand.nextInt(6) + 4;
                        // The strict comparison keeps the first pillar when heights tie.
                        if (height > highestOffset.y) {
                            highestOffset.set(offX, height, offZ);
                        }

                        // height / 3 rounds down, so heights 4 and 5 give 1, 6..8 give 2 and 9
                        // gives 3. The bottom block is always in range.
                        int oreRange = Math.max(1, height / 3);

                        for(int dy = 0; dy < height; ++dy) {
                            centerPos.add(offX, dy, offZ, queryPos);
                            // Each block in the ore range becomes ore on a coin flip; the rest is
                            // plain basalt.
                            if (dy < oreRange && rand.nextInt(2) == 0) {
                                world.setBlockType(queryPos, Blocks.ORE_NETHERCOAL_BASALT);
                            } else {
                                world.setBlockType(queryPos, Blocks.BASALT);
                            }
                        }
                    }
                }

                // The vent sits directly on the tallest pillar; for example, height 9 puts the
                // vent at floor y + 9 and + 10.
                for(int dy = 0; dy < 2; ++dy) {
                    centerPos.add(highestOffset.x, highestOffset.y + dy, highestOffset.z, queryPos);
                    world.setBlockType(queryPos, Blocks.THERMAL_VENT);
                }

                return true;
            } else {
                return false;
            }
        }
    }

    private boolean hasSpace(World world, int x, int y, int z) {
        TilePos queryPos = new TilePos();

        // Checks 16 cells: x..x+1 and z..z+1 at heights y+1 to y+4. The pillars can rise higher
        // than this box.
        queryPos.y = y + 1;

        while(queryPos.y < y + 5) {
            queryPos.x = x;

            while(queryPos.x < x + 2) {
                queryPos.z = z;

                while(queryPos.z < z + 2) {
                    if (!world.isAirBlock(queryPos)) {
                        return false;
                    }

                    ++queryPos.z;
                }

                ++queryPos.x;
            }

            ++queryPos.y;
        }

        return true;
    }
}
