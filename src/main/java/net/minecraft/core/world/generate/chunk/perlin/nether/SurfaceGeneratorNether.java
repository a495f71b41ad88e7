/*
 * Turns the raw filler-and-air column output of the Nether terrain pass into biome-specific
 * surface layers. Each of the 256 columns is scanned from maxY down to minY. A depth counter
 * tracks how far the scan is below the last air-to-solid transition. The first solid block under
 * air gets a top or filler block chosen by biome, soil-thickness noise, nearness to ocean level
 * and beach noise. The next soilThickness + 2 filler-block rows get filler, and anything deeper
 * becomes the biome's stone variant. Per-biome values are cached inside each column and re-read
 * only when the biome changes. Randomness comes from a Random seeded by chunk coordinates alone.
 */
package net.minecraft.core.world.generate.chunk.perlin.nether;

import java.util.Random;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.World;
import net.minecraft.core.world.biome.Biome;
import net.minecraft.core.world.biome.BiomeTags;
import net.minecraft.core.world.biome.Biomes;
import net.minecraft.core.world.chunk.Chunk;
import net.minecraft.core.world.generate.chunk.ChunkGeneratorResult;
import net.minecraft.core.world.generate.chunk.perlin.SurfaceGenerator;
import net.minecraft.core.world.noise.FractalNoise3D;
import net.minecraft.core.world.noise.ImprovedPerlinNoise;

import org.jetbrains.annotations.NotNull;

/** Surface builder for the Nether dimension. */
@SuppressWarnings({"unused"})
public class SurfaceGeneratorNether implements SurfaceGenerator {
	@NotNull
	private final World world;
	@NotNull
	private final FractalNoise3D<ImprovedPerlinNoise> beachNoise;
	@NotNull
	private final FractalNoise3D<ImprovedPerlinNoise> soilNoise;
	@NotNull
	private final FractalNoise3D<ImprovedPerlinNoise> mainNoise;
	// Always true, so the stone-variant replacement below is never skipped by this flag.
	private final boolean generateStoneVariants = true;

	// cast the block ids to short at init,
	// so the generateSurface hot path compares/assigns without a per-block cast.
	private final short soulSandId;
    private final short sulfurId;
    private final short sulfurHardenedId;
    private final short brimsandId;
    private final short brimstoneId;
    private final short netherrackId;
    private final short cobbleNetherrackId;
    private final short cobbleNetherrackCrystallineId;
    private final short cobbleGloomstoneId;
    private final short glowstoneId;
    private final short ashId;
    private final short slateId;
    
	public SurfaceGeneratorNether (@NotNull World world)
	{
        soulSandId = (short) Blocks.SOULSAND.id();
        sulfurId = (short) Blocks.SULFUR.id();
        sulfurHardenedId = (short) Blocks.SULFUR_HARDENED.id();
        brimsandId = (short) Blocks.BRIMSAND.id();
        brimstoneId = (short) Blocks.BRIMSTONE.id();
        netherrackId = (short) Blocks.NETHERRACK.id();
        cobbleNetherrackId = (short) Blocks.COBBLE_NETHERRACK.id();
        cobbleNetherrackCrystallineId = (short) Blocks.COBBLE_NETHERRACK_CRYSTALLINE.id();
        cobbleGloomstoneId = (short) Blocks.COBBLE_GLOOMSTONE.id();
        glowstoneId = (short) Blocks.GLOWSTONE.id();
        ashId = (short) Blocks.BLOCK_ASH.id();
        slateId = (short) Blocks.SLATE.id();
        
		this.world = world;
		this.beachNoise = new FractalNoise3D<>(ImprovedPerlinNoise.genOctaves(world.getRandomSeed(), 4, 40));
		this.soilNoise = new FractalNoise3D<>(ImprovedPerlinNoise.genOctaves(world.getRandomSeed(), 4, 44));
		this.mainNoise = new FractalNoise3D<>(ImprovedPerlinNoise.genOctaves(world.getRandomSeed(), 8, 32));
	}

	@Override
	public void generateSurface (@NotNull Chunk chunk, @NotNull ChunkGeneratorResult result) {
		int oceanY = world.getWorldType().getOceanY();
		int minY = world.getWorldType().getMinY(world);
		int maxY = world.getWorldType().getMaxY(world);
		int chunkX = chunk.pos.x;
		int chunkZ = chunk.pos.z;
		int absoluteOceanY = minY + oceanY;
		int chunkWorldX = chunkX * 16;
		int chunkWorldZ = chunkZ * 16;
		int oceanBlock = world.getWorldType().getOceanBlockIds()[0];
		int worldFillBlock = world.getWorldType().getFillerBlockId();
		// Seeded only from the chunk coordinates, so the same chunk gets the same random sequence
		// whatever the world seed is.
		Random rand = new Random(chunkX * 341873128712L + chunkZ * 132897987541L);
		double beachScale = 0.03125;
		// Both beach arrays and the soil array are read at index z + x * 16 below.
		double[] sandBeachNoise = beachNoise.getRegion(null, chunkWorldX, chunkWorldZ, 0.0D, 16, 16, 1, beachScale, beachScale, 1.0);
		double[] gravelBeachNoise = beachNoise.getRegion(null, chunkWorldX, 109.0134, chunkWorldZ, 16, 1, 16, beachScale, 1.0, beachScale);
		double[] soilThicknessNoise = soilNoise.getRegion(null, chunkWorldX, chunkWorldZ, 0.0D, 16, 16, 1, beachScale * 2.0, beachScale * 2.0, beachScale * 2.0);
		for (int z = 0; z < 16; z++) {
			for (int x = 0; x < 16; x++) {
				int noiseIndex = z + x * 16;
				// Beach noise plus up to 0.2 of random jitter has to be positive for a beach to
				// form at this column.
				boolean generateSoulSandBeach = sandBeachNoise[noiseIndex] + rand.nextDouble() * 0.2 > 0.0;
				boolean generateGravelBeach = gravelBeachNoise[noiseIndex] + rand.nextDouble() * 0.2 > 0.0;
				// Truncates toward zero, e.g. noise 0 gives 3 + [0, 0.25) → 3, while noise -9
				// gives 0 + [0, 0.25) → 0, which triggers the thin-soil case.
				int soilThickness = (int) (soilThicknessNoise[noiseIndex] / 3.0 + 3.0 + rand.nextDouble() * 0.25);
				// A value of -1 means the scan is not inside a solid run yet, so the next filler
				// block counts as a fresh surface.
				int currentLayerDepth = -1;
				// -1 marks the top and filler blocks as unset until the first air block is
				// reached.
				short topBlock = -1;
				short fillerBlock = -1;
				Biome lastBiome = null;
				int worldX = chunkWorldX + x;
				int worldZ = chunkWorldZ + z;

				// per-biome values only change when the biome does, so cache them
				// and only re-derive on swap, not every block.
				short cachedBiomeTopBlock = -1;
				short cachedBiomeFillerBlock = -1;
				boolean cachedBiomeGeneratesSulfur = false;
				int cachedBiomeStoneBlockId = worldFillBlock;

				for (int y = maxY; y >= minY; y--) {
					Biome biome = chunk.getBlockBiome(x, y, z);
					// A chunk without a stored biome falls back to the biome provider, with y
					// shifted right by 3.
					if (biome == null) {
						biome = world.getBiomeProvider().getBiome(worldX, y >> 3, worldZ);
					}
					if (biome != lastBiome) {
						cachedBiomeTopBlock = (short) biome.getSurfaceProperties().getTopBlock().id();
						cachedBiomeFillerBlock = (short) biome.getSurfaceProperties().getFillerBlock().id();
						cachedBiomeGeneratesSulfur = biome.hasTag(BiomeTags.HAS_SULFUR_POOLS);
						cachedBiomeStoneBlockId = computeBiomeStoneBlock(biome, worldFillBlock);
						lastBiome = biome;
					}
					int block = result.getBlock(x, y, z);
					// At the first air block, the top and filler blocks take the current biome's
					// surface values.
					if ((topBlock == -1 || fillerBlock == -1) && block == 0)
					{
						topBlock = cachedBiomeTopBlock;
						fillerBlock = cachedBiomeFillerBlock;
					}
					// Air ends the current solid run, so the next filler block below starts a new
					// surface.
					if (block == 0) {
						currentLayerDepth = -1;
					} else if (block == worldFillBlock) {
						if (currentLayerDepth == -1) {
							// Thin soil gets no top block and a biome-specific filler. Thin soil
							// still sets depth to soilThickness + 2, e.g. 2 rows when
							// soilThickness is 0.
							if (soilThickness <= 0) {
								topBlock = 0;
								if (biome == Biomes.NETHER_VOLCANIC_ISLANDS) {
									fillerBlock = brimsandId;
								} else if (biome == Biomes.NETHER_SULFUR_POOLS) {
									fillerBlock = sulfurId;
								} else if (biome == Biomes.NETHER_OLD_WORLD || biome == Biomes.NETHER_OLD_WORLD_DESERT) {
									fillerBlock = cobbleGloomstoneId;
								} else {
									fillerBlock = netherrackId;
								}
							} else if (y >= absoluteOceanY - 4 && y <= absoluteOceanY + 1) {
								topBlock = cachedBiomeTopBlock;
								fillerBlock = cachedBiomeFillerBlock;
								if (generateGravelBeach || generateSoulSandBeach) {
									topBlock = soulSandId;
									fillerBlock = soulSandId;
								}
							} else if (y <= absoluteOceanY && cachedBiomeGeneratesSulfur) {
								topBlock = sulfurId;
								fillerBlock = sulfurHardenedId;
							}
							// A surface below ocean level with no top block gets the world's first
							// ocean block instead.
							if (y < absoluteOceanY && topBlock == 0) {
								topBlock = (short) oceanBlock;
							}
							currentLayerDepth = soilThickness + 2;
							// Surfaces from one row below ocean level upward show the top block,
							// and deeper ones show the filler block.
							if (y >= absoluteOceanY - 1) {
								result.setBlock(x, y, z, cragOrShelfFloorMixIfCobble(biome, topBlock, rand));
							} else {
								result.setBlock(x, y, z, cragOrShelfFloorMixIfCobble(biome, fillerBlock, rand));
							}
						} else {
							boolean wroteFiller = currentLayerDepth > 0;
							if (wroteFiller) {
								result.setBlock(x, y, z, cragOrShelfFloorMixIfCobble(biome, fillerBlock, rand));
								currentLayerDepth--;
							}
							// In the old-world biome, running out of ash starts a slate band 2 to
							// 9 rows thick, because nextInt(8) gives 0..7 and 2 is added.
							if (currentLayerDepth == 0 && biome == Biomes.NETHER_OLD_WORLD && fillerBlock == ashId) {
								currentLayerDepth = rand.nextInt(8) + 2;
								fillerBlock = slateId;
							}
							// Stone variants only replace blocks below the filler, from the row after
							// its depth reached zero.
							if (!this.generateStoneVariants || currentLayerDepth > 0 || wroteFiller) {
								continue;
							}
							int stoneBlockId = cachedBiomeStoneBlockId;
							// Crag and shelf pick netherrack or cobbled netherrack for each block
							// with equal chance.
							if (biome == Biomes.NETHER_CRAG || biome == Biomes.NETHER_SHELF) {
								stoneBlockId = rand.nextInt(2) == 0 ? netherrackId : cobbleNetherrackId;
							}
							result.setBlock(x, y, z, stoneBlockId);
						}
					}
				}
			}
		}
	}

	// Outside crag and shelf, or for any block other than cobbled netherrack, the id is returned
	// unchanged and no random value is drawn.
	private short cragOrShelfFloorMixIfCobble (@NotNull Biome biome, short blockId, @NotNull Random rand)
	{
		if ((biome == Biomes.NETHER_CRAG || biome == Biomes.NETHER_SHELF) && blockId == cobbleNetherrackId)
		{
			return rand.nextInt(2) == 0 ? netherrackId : cobbleNetherrackId;
		}
		return blockId;
	}

	// Biomes that are not listed keep the world's filler block as their stone.
	private int computeBiomeStoneBlock (Biome biome,int worldFillBlock) {
		if (biome == Biomes.NETHER_VOLCANIC_ISLANDS) {
			return brimsandId;
		}
		if (biome == Biomes.NETHER_SULFUR_POOLS) {
			return brimstoneId;
		}
		if (biome == Biomes.NETHER_CRYSTAL_PLAINS || biome == Biomes.NETHER_CRYSTAL_FOREST) {
			return cobbleNetherrackId;
		}
		if (biome == Biomes.NETHER_OLD_WORLD || biome == Biomes.NETHER_OLD_WORLD_DESERT) {
			return cobbleGloomstoneId;
		}
		return worldFillBlock;
	}
}
