/*
 * Scatters rubyglass growths onto the faces of supporting blocks around a point. Each of 20 tries
 * picks an air cell near the origin and walks the six sides. It attaches one growth to the first
 * side whose opposite neighbour is a valid support, facing away from that support. With
 * tallGrowthChance it may instead place a two-cell growth when the next cell outward is also air.
 * A support must be a normal cube: a rubyglass column, node or crystalline cobbled netherrack, or
 * plain cobbled netherrack with crystalline inside its 3 x 3 x 3 cube.
 */
package net.minecraft.core.world.generate.feature;

import java.util.Random;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogicRotatable;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class WorldFeatureRubyglassGrowthPatch implements WorldFeatureInterface {
    /**
     * Probability of a two-cell growth, compared with nextFloat; 0 or less disables it, and the
     * default is 0.6.
     */
    private final float tallGrowthChance;

    private final TilePos scratchPos = new TilePos();
    private final TilePos scratchSupportPos = new TilePos();
    private final TilePos scratchOutwardPos = new TilePos();
    private final TilePos scratchCubeQueryPos = new TilePos();

    public WorldFeatureRubyglassGrowthPatch() {
        this(0.6f);
    }

    public WorldFeatureRubyglassGrowthPatch(float tallGrowthChance) {
        this.tallGrowthChance = tallGrowthChance;
    }

    @Override
    public boolean place(@NotNull World world, @NotNull Random rand, @NotNull TilePosc pos) {
        Side[] sides = Side.sides;
        for (int j = 0; j < 20; ++j) {
            // Each offset is the difference of two 0..3 draws, so -3..3 per axis, weighted toward
            // 0.
            int sampleX = pos.x() + rand.nextInt(4) - rand.nextInt(4);
            int sampleY = pos.y() + rand.nextInt(4) - rand.nextInt(4);
            int sampleZ = pos.z() + rand.nextInt(4) - rand.nextInt(4);
            TilePos samplePos = this.scratchPos.set(sampleX, sampleY, sampleZ);
            if (!world.isAirBlock(samplePos)) {
                continue;
            }
            for (Side side : sides) {
                Direction dir = side.direction();
                // The support lies on the side opposite dir, so the growth points along dir away
                // from it.
                samplePos.add(dir.opposite(), this.scratchSupportPos);
                if (!isValidSupport(world, this.scratchSupportPos)) continue;
                // The direction is encoded into meta starting from 0; the 0x8 and 0x10 flags below
                // are ORed on for the inner and outer cells of a tall growth.
                int meta = BlockLogicRotatable.setDirection(0, dir);
                samplePos.add(dir, this.scratchOutwardPos);
                // The random float is drawn only when the outward cell is air, so the random
                // sequence depends on the terrain.
                if (this.tallGrowthChance > 0.0f && world.isAirBlock(this.scratchOutwardPos) && rand.nextFloat() < this.tallGrowthChance) {
                    world.setBlockTypeData(samplePos, Blocks.RUBYGLASS_GROWTH, 0x8 | meta);
                    world.setBlockTypeData(this.scratchOutwardPos, Blocks.RUBYGLASS_GROWTH, 0x10 | meta);
                    break;
                }
                // One growth per sampled cell: the first valid side in Side.sides order wins.
                world.setBlockTypeData(samplePos, Blocks.RUBYGLASS_GROWTH, 0 | meta);
                break;
            }
        }
        return true;
    }

    private boolean isValidSupport(@NotNull World world, TilePos pos) {
        // Non-cubes are rejected before the block type is read.
        if (!world.isBlockNormalCube(pos)) {
            return false;
        }
        Block<?> block = world.getBlockType(pos);
        // A growth never supports another growth.
        if (block == Blocks.RUBYGLASS_GROWTH) {
            return false;
        }
        if (block == Blocks.RUBYGLASS_COLUMN || block == Blocks.RUBYGLASS_NODE || block == Blocks.COBBLE_NETHERRACK_CRYSTALLINE) {
            return true;
        }
        // Plain cobbled netherrack counts only when crystalline lies in the 27 cells centred on
        // it.
        if (block == Blocks.COBBLE_NETHERRACK) {
            TilePos checkPos = this.scratchCubeQueryPos;
            int px = pos.x();
            int py = pos.y();
            int pz = pos.z();
            for (int x = -1; x <= 1; x++) {
                for (int y = -1; y <= 1; y++) {
                    for (int z = -1; z <= 1; z++) {
                        checkPos.set(px + x, py + y, pz + z);
                        if (world.getBlockType(checkPos) == Blocks.COBBLE_NETHERRACK_CRYSTALLINE) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
