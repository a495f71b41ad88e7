/*
 * Builds a stepped mound of one stone block on the Nether floor under acid, optionally with fire
 * blocks scattered on top. place scans down from the start through air or acid, for at most 64
 * steps. The block it stops on must carry the nether-surface tag and must have acid directly above
 * it. hasSpace must also report an open column before any block is written. Column heights fall
 * off with Manhattan distance from the centre, so the mound peaks in the middle.
 */
package net.minecraft.core.world.generate.feature;

import java.util.Random;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogicFluid;
import net.minecraft.core.block.tag.BlockTags;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WorldFeatureBoulderGlowstone implements WorldFeatureInterface {
    private final Block<?> stoneBlock;
    private final Block<?> fireBlock;
    private final int radius;
    private static final int MAX_DOWN_SCAN = 64;

    public WorldFeatureBoulderGlowstone(@NotNull Block<?> stoneBlock, @Nullable Block<?> fireBlock, int radius) {
        this.stoneBlock = stoneBlock;
        this.fireBlock = fireBlock;
        // A radius of zero or less is raised to 1, so the smallest mound still covers a 3x3
        // footprint.
        this.radius = Math.max(1, radius);
    }

    @Override
    public boolean place(@NotNull World world, @NotNull Random random, @NotNull TilePosc tilePosc) {
        TilePos tilePos = new TilePos(tilePosc.x(), tilePosc.y(), tilePosc.z());
        int scanned = 0;
        // The y()-1 > 0 test stops the scan at y 1, and the counter stops it after 64 steps even
        // if air or acid continues.
        while ((world.isAirBlock(tilePos) || BlockLogicFluid.isAcid(world, tilePos)) && tilePos.y() - 1 > 0 && scanned < MAX_DOWN_SCAN) {
            tilePos.down();
            scanned++;
        }
        if (!world.getBlockType(tilePos).hasTag(BlockTags.NETHER_SURFACE_BLOCK)) {
            return false;
        }
        TilePos queryPos = new TilePos();
        if (!BlockLogicFluid.isAcid(world, tilePos.up(queryPos))) {
            return false;
        }
        // With radius 2 this is 6, and hasSpace then checks the centre column from y+1 to y+6.
        int maxExpectedHeight = radius * 2 + 2;
        if (hasSpace(world, tilePos.x(), tilePos.y(), tilePos.z(), maxExpectedHeight)) {
            TilePos centerPos = new TilePos(tilePos.x(), tilePos.y() + 1, tilePos.z());
            for (int x1 = -radius; x1 <= radius; x1++) {
                for (int z1 = -radius; z1 <= radius; z1++) {
                    int dist = Math.abs(x1) + Math.abs(z1);
                    // Worked example with radius 2: the centre (dist 0) gets 5 plus 0 or 1, so 5
                    // or 6 blocks. A corner (dist 4) gets max(1, 1) plus 0 or 1, so 1 or 2 blocks.
                    int height = random.nextInt(2) + Math.max(1, radius * 2 + 1 - dist);
                    if (height > 0) {
                        for (int y1 = 0; y1 < height; y1++) {
                            centerPos.add(x1, y1, z1, queryPos);
                            world.setBlockType(queryPos, stoneBlock);
                        }
                        if (fireBlock != null) {
                            // The fire spot is the cell just above the column's top stone. It is
                            // used only if it is air or acid, and then only on a coin flip.
                            centerPos.add(x1, height, z1, queryPos);
                            if ((world.isAirBlock(queryPos) || BlockLogicFluid.isAcid(world, queryPos)) && random.nextInt(2) == 0) {
                                world.setBlockType(queryPos, fireBlock);
                            }
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Only the single column above the centre is checked, and both air and acid count as open.
     */
    private boolean hasSpace(World world, int xc, int y, int zc, int maxExpectedHeight) {
        TilePos queryPos = new TilePos();
        queryPos.y = y + 1;
        while(queryPos.y <= y + maxExpectedHeight) {
            queryPos.x = xc;
            queryPos.z = zc;
            if(!world.isAirBlock(queryPos) && !BlockLogicFluid.isAcid(world, queryPos)) {
                return false;
            }
            queryPos.y++;
        }
        return true;
    }
}
