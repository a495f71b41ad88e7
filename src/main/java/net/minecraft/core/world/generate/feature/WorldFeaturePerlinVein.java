/*
 * Carves noise-shaped veins of placeBlock through targetBlock in a 16 by 16 area of full-height
 * columns. The noise generator is built on the first place call from the world seed plus the
 * placed block's id, so each placed block type gets its own pattern, and the instance keeps that
 * generator afterwards. A cell is replaced when its absolute noise value is at most thickness and
 * it currently holds targetBlock.
 */
package net.minecraft.core.world.generate.feature;

import java.util.Random;

import net.minecraft.core.block.Block;
import net.minecraft.core.world.World;
import net.minecraft.core.world.noise.ImprovedPerlinNoise;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class WorldFeaturePerlinVein implements WorldFeatureInterface {
    private final Block<?> placeBlock;
    private final Block<?> targetBlock;
    /**
     * Null until the first place call, which is why the field is not final.
     */
    private ImprovedPerlinNoise noiseGen;
    private final double scale;
    private final double thickness;


    public WorldFeaturePerlinVein(Block<?> placeBlock, Block<?> targetBlock, double scale, double thickness) {
        this.placeBlock = placeBlock;
        this.targetBlock = targetBlock;
        this.scale = scale;
        this.thickness = thickness;
    }

    @Override
    public boolean place(@NotNull World world, @NotNull Random rand, @NotNull TilePosc origin) {
       if (noiseGen == null) {
            noiseGen = new ImprovedPerlinNoise(new Random(world.getRandomSeed() + placeBlock.id()));
        }
  
        int originX = origin.x();
        int originZ = origin.z();
        // Layers run from minY to maxY - 1; for example, minY 0 and maxY 256 give 256 layers.
        int maxY = world.getWorldType().getMaxY(world);
        int minY = world.getWorldType().getMinY(world);
        int ySize = maxY - minY;
        // A world with no vertical range places nothing.
        if (ySize <= 0) return false;

        // One noise sample per cell for the whole 16 x ySize x 16 box, at the same scale on every
        // axis.
        final double[] noiseRegion = noiseGen.getRegion(null, originX, minY, originZ, 16, ySize, 16, this.scale, this.scale, this.scale);
        
        boolean placedAny = false;

        TilePos queryPos = new TilePos();
        for (int xi = 0; xi < 16; ++xi) {
        final int worldX = originX + xi;
        // The region is x-major, then z, then y innermost: cell (xi, zi, yi) sits at xi*16*ySize +
        // zi*ySize + yi.
        final int xBase = xi * 16 * ySize;
        for (int zi = 0; zi < 16; ++zi) {
            final int worldZ = originZ + zi;
            final int zBase = xBase + zi * ySize;
            for (int yi = 0; yi < ySize; ++yi) {
                double noiseVal = noiseRegion[zBase + yi];

                // Values near zero form the vein, so a larger thickness widens it; for example,
                // thickness 0.05 keeps noise in -0.05..0.05.
                if(Math.abs(noiseVal) > this.thickness) 
                continue;

                queryPos.set(worldX, minY + yi, worldZ);
                // Identity check, so only the exact target block is replaced.
                if(world.getBlockType(queryPos) == targetBlock){
                    world.setBlockType(queryPos, placeBlock);
                    placedAny = true;
                }
            }
        }
        }

        // False when no target cell fell inside the vein band.
        return placedAny;
    }
}
