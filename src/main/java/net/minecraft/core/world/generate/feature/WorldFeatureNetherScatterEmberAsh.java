/*
 * Turns at most one ash block per placement into an ember and puts a thin ash layer on top. place
 * first makes a one-in-four skip roll, then tryEmberAsh scans a single column downward and
 * converts the first ash block that has air above, lies in an Old World biome and has ash on all
 * four sides. The scan stops at that block. The three TilePos fields are reused scratch, so
 * overlapping calls on one instance would overwrite each other's positions.
 */
package net.minecraft.core.world.generate.feature;

import java.util.Random;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.World;
import net.minecraft.core.world.biome.Biome;
import net.minecraft.core.world.biome.Biomes;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Replaces {@link net.minecraft.core.block.Blocks#BLOCK_ASH} on an Old World surface with
 * {@link net.minecraft.core.block.Blocks#EMBER} and places {@link net.minecraft.core.block.Blocks#LAYER_ASH}
 * directly above when it can stay.
 *
 * <p>Intended only for {@link net.minecraft.core.world.biome.Biomes#NETHER_OLD_WORLD} and
 * {@link net.minecraft.core.world.biome.Biomes#NETHER_OLD_WORLD_DESERT}.
 */
public final class WorldFeatureNetherScatterEmberAsh extends WorldFeatureNetherScatter {
   
    /**
     * nextInt(4) gives 0..3, and only 0 is below the threshold of 1. So a quarter of calls skip
     * placement and the other three quarters try it.
     */
    private static final int EMBER_FIRST_ROLL_SIDES = 4;
    private static final int EMBER_FIRST_ROLL_THRESHOLD = 1;

    /** Per-placement scratch for downward scan in {@link #tryEmberAsh}. */
    @NotNull
    private final TilePos scratchEmberProbe = new TilePos();
    /** Cell above the ash where {@link net.minecraft.core.block.Blocks#LAYER_ASH} may be placed. */
    @NotNull
    private final TilePos scratchEmberAbove = new TilePos();
    /** Scratch for ash checks in {@link #isAshSurroundedByAsh}. */
    @NotNull
    private final TilePos scratchEmberNeighbor = new TilePos();

    @Override
    public boolean place(@NotNull World level, @NotNull Random rand, @NotNull TilePosc originPos) {
        if (rand.nextInt(EMBER_FIRST_ROLL_SIDES) < EMBER_FIRST_ROLL_THRESHOLD) {
            return false;
        }
        // The result is whether an ember was placed, so a passed roll still reports false when the
        // column holds no qualifying ash.
        return this.tryEmberAsh(level, originPos);
    }

    /**
     * Columns down from {@code origin}, at most 96 blocks: only
     * {@link net.minecraft.core.block.Blocks#BLOCK_ASH} whose biome is {@link net.minecraft.core.world.biome.Biomes#NETHER_OLD_WORLD}
     * or {@link net.minecraft.core.world.biome.Biomes#NETHER_OLD_WORLD_DESERT} with open air above and ash on all four
     * horizontal neighbors becomes {@link net.minecraft.core.block.Blocks#EMBER}; {@link net.minecraft.core.block.Blocks#LAYER_ASH}
     * is set one block up if {@code canPlaceAt} allows it.
     */
    private boolean tryEmberAsh(@NotNull World level, @NotNull TilePosc origin) {
        int startX = origin.x();
        int startZ = origin.z();
        int originY = origin.y();
        int steps = 0;

        // The scan stops before y 0 because of y > 0, and after 96 probes; for example, origin y
        // 120 scans down to y 25.
        for (int y = originY; y > 0 && steps < MAX_DOWN_SCAN; y--, steps++) {
            scratchEmberProbe.set(startX, y, startZ);
            if (level.getBlockType(scratchEmberProbe) != Blocks.BLOCK_ASH) {
                continue;
            }
            // The cell above is set here and kept for the LAYER_ASH placement after the
            // conversion.
            scratchEmberAbove.set(startX, y + 1, startZ);
            if (!level.isAirBlock(scratchEmberAbove)) {
                continue;
            }
            // The biome is looked up at the ash cell itself; a null biome matches neither constant
            // and fails.
            if (!isOldWorldBiome(level.getBlockBiome(scratchEmberProbe))) {
                continue;
            }
            // Requiring ash on all four horizontal sides keeps embers off the edges of ash
            // patches.
            if (!isAshSurroundedByAsh(level, startX, y, startZ)) {
                continue;
            }

            // The ember is set before the layer check, so canPlaceAt sees the ember as the block
            // below.
            level.setBlockType(scratchEmberProbe, Blocks.EMBER);
            if (Blocks.LAYER_ASH.canPlaceAt(level, scratchEmberAbove)) {
                level.setBlockType(scratchEmberAbove, Blocks.LAYER_ASH);
            }
            // Only the first qualifying block is converted, and the result is true even if the
            // layer was refused.
            return true;
        }
        return false;
    }

    /**
     * Compares identity against the two Old World biome instances.
     */
    private static boolean isOldWorldBiome(@Nullable Biome biome) {
        return biome == Biomes.NETHER_OLD_WORLD || biome == Biomes.NETHER_OLD_WORLD_DESERT;
    }

    /**
     * {@code true} if each of the four horizontal neighbors of column {@code (column x, ash y, column z)} is ash.
     */
    private boolean isAshSurroundedByAsh(@NotNull World level, int x, int ashY, int z) {
        // Each set call rewrites the shared scratch position and returns it. Because &&
        // short-circuits, no further neighbours are read once one is not ash. Only same-height
        // neighbours count; diagonals are ignored.
        return level.getBlockType(scratchEmberNeighbor.set(x + 1, ashY, z)) == Blocks.BLOCK_ASH
            && level.getBlockType(scratchEmberNeighbor.set(x - 1, ashY, z)) == Blocks.BLOCK_ASH
            && level.getBlockType(scratchEmberNeighbor.set(x, ashY, z + 1)) == Blocks.BLOCK_ASH
            && level.getBlockType(scratchEmberNeighbor.set(x, ashY, z - 1)) == Blocks.BLOCK_ASH;
    }
}
