/*
 * Turns a coarse density field into a chunk's blocks. The density generator is sampled at the
 * corners of cells CELL_WIDTH blocks wide and CELL_HEIGHT blocks tall; every block's density is
 * the trilinear blend of its cell's eight corners. The subclass turns each block's position and
 * density into a block id through getBlockAt, which is called column by column (x, then z, then y
 * upward from minY to maxY). The shared Random is reseeded per chunk from the world seed and the
 * chunk coordinates before the first call, so a chunk always comes out the same.
 */
package net.minecraft.core.world.generate.chunk.perlin;

import java.util.Random;

import net.minecraft.core.world.World;
import net.minecraft.core.world.chunk.Chunk;
import net.minecraft.core.world.generate.chunk.ChunkGeneratorResult;

import org.jetbrains.annotations.NotNull;

public abstract class TerrainGeneratorLerp {
	/** Blocks per cell along x and z; 16 must be a multiple of it. */
	public static final int CELL_WIDTH = 4;
	/** Blocks per cell along y. */
	public static final int CELL_HEIGHT = 8;

	@NotNull
	protected final World world;
	@NotNull
	protected final Random rand = new Random();

	protected TerrainGeneratorLerp(@NotNull World world) {
		this.world = world;
	}

	@NotNull
	public abstract DensityGenerator getDensityGenerator();

	/** The block id for local x and z (0..15) and world y, given the blended density there. */
	protected abstract int getBlockAt(@NotNull Chunk chunk, int x, int y, int z, double density);

	@NotNull
	public ChunkGeneratorResult generateTerrain(@NotNull Chunk chunk) {
		int minY = this.world.getWorldType().getMinY(this.world);
		int maxY = this.world.getWorldType().getMaxY(this.world);
		int rangeY = maxY + 1 - minY;
		int sizeXZ = 16 / CELL_WIDTH + 1;
		// Enough rows of corners to cover the top row, e.g. 256 rows give 33.
		int sizeY = (rangeY + CELL_HEIGHT - 1) / CELL_HEIGHT + 1;
		this.rand.setSeed(chunk.pos.x * 341873128712L + chunk.pos.z * 132897987541L ^ this.world.getRandomSeed());
		double[] density = getDensityGenerator().generateDensityMap(chunk, sizeXZ, sizeY, sizeXZ);
		ChunkGeneratorResult result = new ChunkGeneratorResult(minY, maxY);
		for (int x = 0; x < 16; x++) {
			int cx = x / CELL_WIDTH;
			double fx = (double) (x % CELL_WIDTH) / CELL_WIDTH;
			for (int z = 0; z < 16; z++) {
				int cz = z / CELL_WIDTH;
				double fz = (double) (z % CELL_WIDTH) / CELL_WIDTH;
				for (int y = minY; y <= maxY; y++) {
					int cy = (y - minY) / CELL_HEIGHT;
					double fy = (double) ((y - minY) % CELL_HEIGHT) / CELL_HEIGHT;
					double d = lerp(fx,
						lerp(fz, lerp(fy, corner(density, cx, cy, cz, sizeY, sizeXZ), corner(density, cx, cy + 1, cz, sizeY, sizeXZ)),
							lerp(fy, corner(density, cx, cy, cz + 1, sizeY, sizeXZ), corner(density, cx, cy + 1, cz + 1, sizeY, sizeXZ))),
						lerp(fz, lerp(fy, corner(density, cx + 1, cy, cz, sizeY, sizeXZ), corner(density, cx + 1, cy + 1, cz, sizeY, sizeXZ)),
							lerp(fy, corner(density, cx + 1, cy, cz + 1, sizeY, sizeXZ), corner(density, cx + 1, cy + 1, cz + 1, sizeY, sizeXZ))));
					result.setBlock(x, y, z, getBlockAt(chunk, x, y, z, d));
				}
			}
		}
		return result;
	}

	private static double corner(double[] density, int i, int j, int k, int sizeY, int sizeZ) {
		return density[(i * sizeZ + k) * sizeY + j];
	}

	private static double lerp(double t, double a, double b) {
		return a + t * (b - a);
	}
}
