/*
 * Decides the block for each position in the Nether, using density from DensityGeneratorNether and
 * blending provided by TerrainGeneratorLerp. Rows below a quarter of maxY, together with ragged
 * bands just above that level and just under maxY, become bedrock. Positive density gives the
 * world filler. Empty space below ocean level is filled with a per-biome fluid or block, and the
 * rest is air. Fluid ids are cached per column in a per-thread 16x16 grid that is cleared whenever
 * that thread moves to another chunk.
 */
package net.minecraft.core.world.generate.chunk.perlin.nether;

import java.util.Arrays;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.World;
import net.minecraft.core.world.biome.Biome;
import net.minecraft.core.world.biome.Biomes;
import net.minecraft.core.world.chunk.Chunk;
import net.minecraft.core.world.generate.chunk.perlin.DensityGenerator;
import net.minecraft.core.world.generate.chunk.perlin.TerrainGeneratorLerp;

import org.jetbrains.annotations.NotNull;

public class TerrainGeneratorNether extends TerrainGeneratorLerp {
    /**
     * No block id equals -1, so -1 can mark a column as not resolved yet.
     */
    private static final int OCEAN_FLUID_UNCACHED = -1;
    private final DensityGenerator densityGenerator;
    private final int minY;
    private final int maxY;
    /**
     * Integer division, e.g. maxY 256 gives 64, the solid bedrock floor.
     */
    private final int quarterHeight;
    private final int bedrockId;
    private final int airId;
    private final int rubyglassId;
    private final int waterId;
    private final int oceanY;
    private final int fillerBlockId;
    private final int lavaId;
    private final int cobbleNetherrackId;
    private final int obsidianId;

    /** 16x16 grid of resolved ocean-fluid block ids for the current chunk, indexed {@code (x << 4) | z}. */
    private final ThreadLocal<int[]> oceanFluidByXZ = ThreadLocal.withInitial(() -> new int[256]);
    /** The chunk whose ocean-fluid cache is currently populated for the calling thread. */
    private final ThreadLocal<Chunk> lastChunk = new ThreadLocal<>();

    public TerrainGeneratorNether(@NotNull World world) {
        super(world);
        this.densityGenerator = new DensityGeneratorNether(world);

        this.minY = world.getWorldType().getMinY(world);
        this.maxY = world.getWorldType().getMaxY(world);
        this.quarterHeight = this.maxY / 4;
        this.bedrockId = Blocks.BEDROCK.id();
        this.airId = Blocks.AIR.id();
        this.rubyglassId = Blocks.RUBYGLASS_CRYSTAL.id();
        this.waterId = Blocks.FLUID_WATER_STILL.id();
        this.lavaId = Blocks.FLUID_LAVA_STILL.id();
        this.cobbleNetherrackId = Blocks.COBBLE_NETHERRACK.id();
        this.obsidianId = Blocks.OBSIDIAN.id();
        this.oceanY = world.getWorldType().getOceanY();
        this.fillerBlockId = world.getWorldType().getFillerBlockId();
    }

    /** Maps a biome to the block that fills its space below ocean level. */
    private int getFluidForBiome(Biome biome) {
        if (biome == Biomes.NETHER_VOLCANIC_ISLANDS || biome == Biomes.NETHER_SULFUR_POOLS || biome == Biomes.NETHER_CRAG) {
            return lavaId;
        } else if (biome == Biomes.NETHER_CRYSTAL_FOREST || biome == Biomes.NETHER_CRYSTAL_PLAINS) {
            return waterId;
        } else if (biome == Biomes.NETHER_SHELF) {
            return cobbleNetherrackId;
        } else if (biome == Biomes.NETHER_OLD_WORLD) {
            return obsidianId;
        } else {
            // Other biomes return 0, which the surface pass treats as empty space.
            return 0;
        }
    }

    /** Returns the ocean fluid id for the given column in {@code chunk}, caching it.
     * The cache is invalidated whenever the calling thread moves to a different chunk. */
    private int getCachedOceanFluid(@NotNull Chunk chunk, int x, int z) {
        int[] cache = oceanFluidByXZ.get();
        // Chunks are compared by reference. Any different chunk instance clears the whole grid
        // before the lookup.
        if (chunk != lastChunk.get()) {
            Arrays.fill(cache, OCEAN_FLUID_UNCACHED);
            lastChunk.set(chunk);
        }
        // Packs local coordinates 0..15 into 0..255, e.g. x 2 and z 5 give 32 | 5 = 37.
        int idx = (x << 4) | z;
        int cached = cache[idx];
        if (cached == OCEAN_FLUID_UNCACHED) {
            // The biome is sampled at the oceanY row of the column, and that one answer is used
            // for every row of that column.
            cached = getFluidForBiome(chunk.getBlockBiome(x, this.oceanY, z));
            cache[idx] = cached;
        }
        return cached;
    }

    @Override
    protected int getBlockAt(@NotNull Chunk chunk, int x, int y, int z, double density) {
        // Every row below quarterHeight is bedrock, with no random value drawn.
        if (y < this.quarterHeight) {
            return this.bedrockId;
        } else if (y >= this.maxY - this.rand.nextInt(10)) {
            return this.bedrockId;
        } else if (y <= this.quarterHeight + this.rand.nextInt(10)) {
            return this.bedrockId;
        }
        else if (density > 0.0) {
            return this.fillerBlockId;
        }
        else if (y < this.oceanY) {
            // this gets called sequentially for each block
            // it would be inefficient to constantly have to fetch the same biome value
            // use a thread local variable to cache them
            int fluidId = getCachedOceanFluid(chunk, x, z);
            // When the column's fluid is water, its top water row, oceanY - 1, becomes rubyglass
            // crystal instead.
            if (fluidId == waterId && y == this.oceanY - 1) {
                return rubyglassId;
            }
            return fluidId;
        }
        else {
            return this.airId;
        }
    }

    @NotNull
    @Override
    public DensityGenerator getDensityGenerator() {
        return this.densityGenerator;
    }
}
