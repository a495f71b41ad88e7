/*
 * Stand-in for the host's 3D fractal noise: sums its layers, layer i sampled at 1 / 2^i of the
 * frequency and weighted 2^i, so the first layer gives the finest detail and the last the broad
 * shape. With n layers values lie roughly within +-(2^n - 1).
 */
package net.minecraft.core.world.noise;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FractalNoise3D<T extends ImprovedPerlinNoise> {
	private final T @NotNull [] octaves;

	public FractalNoise3D(T @NotNull [] octaves) {
		this.octaves = octaves;
	}

	public double getValue(double x, double y, double z) {
		double sum = 0.0;
		double weight = 1.0;
		for (T octave : this.octaves) {
			sum += octave.getValue(x / weight, y / weight, z / weight) * weight;
			weight *= 2.0;
		}
		return sum;
	}

	/** The layers' sum over a box, laid out as {@link ImprovedPerlinNoise#getRegion}. */
	public double @NotNull [] getRegion(double @Nullable [] buffer, double x, double y, double z, int sizeX, int sizeY, int sizeZ, double scaleX, double scaleY, double scaleZ) {
		int size = sizeX * sizeY * sizeZ;
		if (buffer == null || buffer.length < size) {
			buffer = new double[size];
		}
		java.util.Arrays.fill(buffer, 0, size, 0.0);
		double[] layer = null;
		double weight = 1.0;
		for (T octave : this.octaves) {
			layer = octave.getRegion(layer, x, y, z, sizeX, sizeY, sizeZ, scaleX / weight, scaleY / weight, scaleZ / weight);
			for (int i = 0; i < size; i++) {
				buffer[i] += layer[i] * weight;
			}
			weight *= 2.0;
		}
		return buffer;
	}
}
