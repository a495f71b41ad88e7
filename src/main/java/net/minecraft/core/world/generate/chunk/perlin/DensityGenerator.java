/*
 * Gives the density field a lerp terrain generator turns into blocks: positive density is solid,
 * zero or less is open. It is sampled only at the corners of the generator's cells.
 */
package net.minecraft.core.world.generate.chunk.perlin;

import net.minecraft.core.world.chunk.Chunk;

import org.jetbrains.annotations.NotNull;

public interface DensityGenerator {
	/**
	 * Samples sizeX by sizeY by sizeZ corners for the chunk: corner (i, j, k) lies at block
	 * (chunk x * 16 + i * CELL_WIDTH, minY + j * CELL_HEIGHT, chunk z * 16 + k * CELL_WIDTH) of
	 * {@link TerrainGeneratorLerp}. The array is x-major, then z, then y innermost: corner
	 * (i, j, k) sits at (i * sizeZ + k) * sizeY + j.
	 */
	double @NotNull [] generateDensityMap(@NotNull Chunk chunk, int sizeX, int sizeY, int sizeZ);
}
