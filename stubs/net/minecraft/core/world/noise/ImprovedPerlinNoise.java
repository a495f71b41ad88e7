/*
 * Stand-in for the host's gradient noise: seeded improved Perlin noise. A Random shuffles a
 * 256-entry permutation and picks an offset per axis, so two seeds give two unrelated fields and
 * the same seed gives the same field. Values lie roughly in -1..1 and are 0 on the integer lattice
 * (before the offset). genOctaves builds the layers a fractal noise sums.
 */
package net.minecraft.core.world.noise;

import java.util.Random;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ImprovedPerlinNoise {
	private final int[] perm = new int[512];
	private final double xOffset;
	private final double yOffset;
	private final double zOffset;

	public ImprovedPerlinNoise(@NotNull Random rand) {
		this.xOffset = rand.nextDouble() * 256.0;
		this.yOffset = rand.nextDouble() * 256.0;
		this.zOffset = rand.nextDouble() * 256.0;
		for (int i = 0; i < 256; i++) {
			this.perm[i] = i;
		}
		for (int i = 0; i < 256; i++) {
			int j = i + rand.nextInt(256 - i);
			int t = this.perm[i];
			this.perm[i] = this.perm[j];
			this.perm[j] = t;
			this.perm[i + 256] = this.perm[i];
		}
	}

	/** The given number of layers, all drawn in turn from one Random seeded by the seed and salt. */
	public static @NotNull ImprovedPerlinNoise @NotNull [] genOctaves(long seed, int octaves, int salt) {
		Random rand = new Random(seed * 31L + salt);
		ImprovedPerlinNoise[] layers = new ImprovedPerlinNoise[octaves];
		for (int i = 0; i < octaves; i++) {
			layers[i] = new ImprovedPerlinNoise(rand);
		}
		return layers;
	}

	private static double fade(double t) {
		return t * t * t * (t * (t * 6.0 - 15.0) + 10.0);
	}

	private static double lerp(double t, double a, double b) {
		return a + t * (b - a);
	}

	/** Dot product of the offset with one of 12 cube-edge gradients picked by the hash. */
	private static double grad(int hash, double x, double y, double z) {
		int h = hash & 15;
		double u = h < 8 ? x : y;
		double v = h < 4 ? y : (h == 12 || h == 14 ? x : z);
		return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
	}

	public double getValue(double x, double y, double z) {
		x += this.xOffset;
		y += this.yOffset;
		z += this.zOffset;
		int fx = (int) Math.floor(x);
		int fy = (int) Math.floor(y);
		int fz = (int) Math.floor(z);
		int xi = fx & 255;
		int yi = fy & 255;
		int zi = fz & 255;
		x -= fx;
		y -= fy;
		z -= fz;
		double u = fade(x);
		double v = fade(y);
		double w = fade(z);
		int[] p = this.perm;
		int a = p[xi] + yi, aa = p[a] + zi, ab = p[a + 1] + zi;
		int b = p[xi + 1] + yi, ba = p[b] + zi, bb = p[b + 1] + zi;
		return lerp(w,
			lerp(v, lerp(u, grad(p[aa], x, y, z), grad(p[ba], x - 1, y, z)),
				lerp(u, grad(p[ab], x, y - 1, z), grad(p[bb], x - 1, y - 1, z))),
			lerp(v, lerp(u, grad(p[aa + 1], x, y, z - 1), grad(p[ba + 1], x - 1, y, z - 1)),
				lerp(u, grad(p[ab + 1], x, y - 1, z - 1), grad(p[bb + 1], x - 1, y - 1, z - 1))));
	}

	public double getValue(double x, double z) {
		return getValue(x, 0.0, z);
	}

	/**
	 * Samples a box of sizeX by sizeY by sizeZ cells, cell (i, j, k) at ((x + i) * scaleX,
	 * (y + j) * scaleY, (z + k) * scaleZ). The array is x-major, then z, then y innermost: cell
	 * (i, j, k) sits at i * sizeZ * sizeY + k * sizeY + j. A buffer too small or null is replaced.
	 */
	public double @NotNull [] getRegion(double @Nullable [] buffer, double x, double y, double z, int sizeX, int sizeY, int sizeZ, double scaleX, double scaleY, double scaleZ) {
		int size = sizeX * sizeY * sizeZ;
		if (buffer == null || buffer.length < size) {
			buffer = new double[size];
		}
		int index = 0;
		for (int i = 0; i < sizeX; i++) {
			for (int k = 0; k < sizeZ; k++) {
				for (int j = 0; j < sizeY; j++) {
					buffer[index++] = getValue((x + i) * scaleX, (y + j) * scaleY, (z + k) * scaleZ);
				}
			}
		}
		return buffer;
	}
}
