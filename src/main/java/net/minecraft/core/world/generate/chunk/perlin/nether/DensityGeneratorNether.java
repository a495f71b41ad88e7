/*
 * The nether's density field: a seeded fractal noise plus a height profile. The profile is
 * strongly solid below the nether's floor (a quarter of the world's height) and at its top, and
 * open in the middle of the band between, so the nether gets a floor, a ceiling and a wide open
 * space, which the noise breaks into hills, overhangs, pillars and caves. The noise comes from
 * the world seed, so the same seed gives the same field and another seed another.
 */
package net.minecraft.core.world.generate.chunk.perlin.nether;

import net.minecraft.core.world.World;
import net.minecraft.core.world.chunk.Chunk;
import net.minecraft.core.world.generate.chunk.perlin.DensityGenerator;
import net.minecraft.core.world.generate.chunk.perlin.TerrainGeneratorLerp;
import net.minecraft.core.world.noise.FractalNoise3D;
import net.minecraft.core.world.noise.ImprovedPerlinNoise;

import org.jetbrains.annotations.NotNull;

public class DensityGeneratorNether implements DensityGenerator {
	private static final int OCTAVES = 6;
	/** Noise frequency per block of the finest layer; the broadest is 2^(OCTAVES - 1) times lower. */
	private static final double HORIZONTAL_SCALE = 0.5;
	private static final double VERTICAL_SCALE = 0.75;
	/** The profile at the floor and ceiling of the band, and the amount it drops to in the middle. */
	private static final double EDGE_DENSITY = 1.6;
	private static final double OPEN_DENSITY = -0.9;
	/** How strongly the noise bends the profile. */
	private static final double NOISE_WEIGHT = 2.5;

	@NotNull
	private final World world;
	@NotNull
	private final FractalNoise3D<ImprovedPerlinNoise> noise;
	private double[] noiseBuffer;

	public DensityGeneratorNether(@NotNull World world) {
		this.world = world;
		this.noise = new FractalNoise3D<>(ImprovedPerlinNoise.genOctaves(world.getRandomSeed(), OCTAVES, 7));
	}

	/**
	 * The height profile at y rises as a parabola from the middle of the band, where it is
	 * OPEN_DENSITY, to EDGE_DENSITY at its floor and top; at and below the floor it stays solid.
	 */
	public double profile(int y) {
		int maxY = this.world.getWorldType().getMaxY(this.world);
		int floorY = maxY / 4;
		if (y <= floorY) {
			return EDGE_DENSITY;
		}
		double t = (double) (y - floorY) / (maxY - floorY) * 2.0 - 1.0;
		return OPEN_DENSITY + (EDGE_DENSITY - OPEN_DENSITY) * t * t;
	}

	@Override
	public double @NotNull [] generateDensityMap(@NotNull Chunk chunk, int sizeX, int sizeY, int sizeZ) {
		int minY = this.world.getWorldType().getMinY(this.world);
		int w = TerrainGeneratorLerp.CELL_WIDTH;
		int h = TerrainGeneratorLerp.CELL_HEIGHT;
		// Sampled in cell units, so corner i of chunk x lies at cell chunkX * 16 / w + i.
		this.noiseBuffer = this.noise.getRegion(this.noiseBuffer, chunk.pos.x * (16 / w), (double) minY / h, chunk.pos.z * (16 / w),
			sizeX, sizeY, sizeZ, w * HORIZONTAL_SCALE, h * VERTICAL_SCALE, w * HORIZONTAL_SCALE);
		// The sum of n layers reaches about +-2^(n - 1), so this brings it to about +-1.
		double norm = NOISE_WEIGHT / (1 << (OCTAVES - 1));
		double[] density = new double[sizeX * sizeY * sizeZ];
		for (int i = 0; i < density.length; i++) {
			int y = minY + (i % sizeY) * h;
			density[i] = this.noiseBuffer[i] * norm + profile(y);
		}
		return density;
	}
}
