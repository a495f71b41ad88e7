/*
 * Grows a random-walk clump of placeBlock through targetBlock along exposed faces. The start cell
 * must be target with an air neighbour. The walk then steps in random directions from the last
 * placed block and replaces each target cell that also touches air. checkPos is shared scratch for
 * the air tests.
 */
package net.minecraft.core.world.generate.feature;

import java.util.Random;

import net.minecraft.core.block.Block;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class WorldFeatureWallClump implements WorldFeatureInterface {
    private final Block<?> placeBlock;
    private final Block<?> targetBlock;
    private final int maxClumpSize;

    public WorldFeatureWallClump(Block<?> placeBlock, Block<?> targetBlock, int maxClumpSize) {
        this.placeBlock = placeBlock;
        this.targetBlock = targetBlock;
        this.maxClumpSize = maxClumpSize;
    }

    @Override
    public boolean place(@NotNull World world, @NotNull Random rand, @NotNull TilePosc pos) {
        if (world.getBlockType(pos) != targetBlock)
            return false;

        TilePos checkPos = new TilePos();

        if (!hasAirNeighbor(world, pos, checkPos))
            return false;

        TilePos currentPos = new TilePos();
        currentPos.set(pos);
        world.setBlockType(currentPos, placeBlock);
        int blocksPlaced = 1;

        TilePos nextPos = new TilePos();
        Direction[] directions = Direction.ID_MAP;

        // At most maxClumpSize * 2 steps and maxClumpSize blocks, counting the start; for example,
        // size 5 allows 10 tries to add 4 blocks.
        for (int i = 0; i < maxClumpSize * 2 && blocksPlaced < maxClumpSize; i++) {
            Direction dir = directions[rand.nextInt(directions.length)];
            nextPos.set(currentPos).add(dir);

            // A placed cell is no longer target, so the walk never re-places it.
            if (isValid(world, nextPos, checkPos)) {
                world.setBlockType(nextPos, placeBlock);
                // The walk advances only on success, so a rejected step retries from the same
                // block.
                currentPos.set(nextPos);
                blocksPlaced++;
            }
        }

        // True once the start block is placed, however far the clump grew.
        return true;
    }

    private boolean isValid(@NotNull World world, TilePosc pos, TilePos checkPos) {
        if (world.getBlockType(pos) != targetBlock)
            return false;

        return hasAirNeighbor(world, pos, checkPos);
    }

    /**
     * Stops at the first air cell among the directions in Direction.ID_MAP.
     */
    private boolean hasAirNeighbor(@NotNull World world, TilePosc pos, TilePos checkPos) {
        for (Direction dir : Direction.ID_MAP) {
            if (world.isAirBlock(checkPos.set(pos).add(dir)))
                return true;
        }
        return false;
    }
}
