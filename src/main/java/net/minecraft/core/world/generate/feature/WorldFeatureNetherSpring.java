/*
 * Places a fluid spring in a pocket of nether surface rock. The cell and the block above it must
 * not be surface blocks. Of the cell's four horizontal neighbours and the one below, exactly four
 * must carry the surface tag and exactly one must be air. For acid ids the spring is replaced by a
 * one-in-fifty glowstone-and-sulfuric-fire placement; any other id is set from blocksList and
 * ticked once at once.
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

public class WorldFeatureNetherSpring implements WorldFeatureInterface {
    private final int blockId;
    @MethodParametersAnnotation(
            names = "blockId"
    )
    public WorldFeatureNetherSpring(int blockId) {
        this.blockId = blockId;
    }

    @Override
    public boolean place(@NotNull World world, @NotNull Random rand, @NotNull TilePosc pos) {
       // Rejects the spot when the block above is surface rock.
       TilePos upPos = new TilePos(pos).up();
       if (world.getBlockType(upPos).hasTag(BlockTags.NETHER_SURFACE_BLOCK)) {
          return false;
       } else if (!world.isAirBlock(pos) && world.getBlockType(pos).hasTag(BlockTags.NETHER_SURFACE_BLOCK)) {
          return false;
       } else {
          int surfaceNeighbors = 0;
          int airNeighbors = 0;
          TilePos queryPos = new TilePos();
          // Five neighbours: the four horizontal ones and the one below. The cell above is not
          // counted.
          int[][] offsets = {{-1, 0, 0}, {1, 0, 0}, {0, 0, -1}, {0, 0, 1}, {0, -1, 0}};
          for (int[] offset : offsets) {
             queryPos.set(pos.x() + offset[0], pos.y() + offset[1], pos.z() + offset[2]);
             if (world.getBlockType(queryPos).hasTag(BlockTags.NETHER_SURFACE_BLOCK)) ++surfaceNeighbors;
             if (world.isAirBlock(queryPos)) ++airNeighbors;
          }
       
          // For example, rock on three sides and below with air on the fourth side gives surfaceNeighbors 4
          // and airNeighbors 1, which opens the spring sideways.
          if (surfaceNeighbors == 4 && airNeighbors == 1) {
             if (this.blockId == Blocks.FLUID_ACID_STILL.id() || this.blockId == Blocks.FLUID_ACID_FLOWING.id()) {
                // Acid ids place no fluid. In one of fifty matches they put glowstone at pos and
                // sulfuric fire above, but only if the cell above is air.
                if (rand.nextInt(50) == 0) {
                    if (world.isAirBlock(upPos)){
                        world.setBlockTypeNotify(pos, Blocks.GLOWSTONE);
                        world.setBlockTypeNotify(upPos, Blocks.FIRE_SULFURIC);
                    }
                }
             } else {
                Block<?> block = Blocks.blocksList[this.blockId];
                world.setBlockTypeNotify(pos, block);
                // The world flag is set only around this single updateTick call and is cleared
                // right after it.
                world.scheduledUpdatesAreImmediate = true;
                block.updateTick(world, pos, rand, false);
                world.scheduledUpdatesAreImmediate = false;
             }
          }
          // True whenever the pocket checks pass, even if the acid roll placed nothing.
          return true;
       }
    }
}
