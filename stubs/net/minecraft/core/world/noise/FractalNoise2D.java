/*
 * Stand-in for the host's 2D fractal noise: sums its layers over the x-z plane, layer i sampled
 * at 1 / 2^i of the frequency and weighted 2^i, as FractalNoise3D does in three dimensions.
 */
package net.minecraft.core.world.noise;

import org.jetbrains.annotations.NotNull;

public class FractalNoise2D<T extends ImprovedPerlinNoise> {
	private final T @NotNull [] octaves;

	public FractalNoise2D(T @NotNull [] octaves) {
		this.octaves = octaves;
	}

	public double getValue(double x, double z) {
		double sum = 0.0;
		double weight = 1.0;
		for (T octave : this.octaves) {
			sum += octave.getValue(x / weight, z / weight) * weight;
			weight *= 2.0;
		}
		return sum;
	}
}
