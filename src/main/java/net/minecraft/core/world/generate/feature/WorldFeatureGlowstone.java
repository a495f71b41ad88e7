/*
 * Grows a hanging glowstone cluster under a ceiling. The start must be air with a solid block
 * directly above it, and it becomes glowstone. Then 1500 random cells within ±7 horizontally and 0
 * to 11 below the start are tried. An air cell becomes glowstone only if exactly one of its
 * neighbours in Direction.all is already glowstone, so each new cell joins the cluster through a
 * single neighbour.
 */
package net.minecraft.core.world.generate.feature;

import java.util.Random;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class WorldFeatureGlowstone implements WorldFeatureInterface {
    @Override
    public boolean place(@NotNull World world, @NotNull Random random, @NotNull TilePosc tilePos) {
        TilePos queryPos = new TilePos();
        if (!world.isAirBlock(tilePos)) {
            return false;
        } else if (!world.getBlockType(tilePos.up(queryPos)).solid()) {
            return false;
        } else {
            world.setBlockTypeNotify(tilePos, Blocks.GLOWSTONE);

            for (int l = 0; l < 1500; l++) {
                int rx = tilePos.x() + random.nextInt(8) - random.nextInt(8);
                // ry is always at or below the start, so growth only hangs downward.
                int ry = tilePos.y() - random.nextInt(12);
                int rz = tilePos.z() + random.nextInt(8) - random.nextInt(8);
                if (world.isAirBlock(queryPos.set(rx, ry, rz))) {
                    int adjacentGlowstone = 0;

                    for (Direction direction : Direction.all) {
                        // queryPos is reset before each add because add moves it, and it would
                        // otherwise drift away from (rx, ry, rz).
                        if (world.getBlockType(queryPos.set(rx, ry, rz).add(direction)) == Blocks.GLOWSTONE) {
                            adjacentGlowstone++;
                        }
                    }

                    if (adjacentGlowstone == 1) {
                        world.setBlockTypeNotify(queryPos.set(rx, ry, rz), Blocks.GLOWSTONE);
                    }
                }
            }

            return true;
        }
    }
}
