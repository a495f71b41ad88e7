/*
 * The placement methods decorations use: OncePerChunk tries the feature once, timesPerChunk a
 * fixed number of times, each try at its own selected position.
 */
package net.minecraft.core.world.generate.chunk;

import org.jetbrains.annotations.NotNull;

public final class PlacementMethods {
	@NotNull
	public static final PlacementMethod OncePerChunk = timesPerChunk(1);

	private PlacementMethods() {
	}

	@NotNull
	public static PlacementMethod timesPerChunk(int times) {
		return (feature, world, chunk, rand) -> {
			for (int i = 0; i < times; i++) {
				feature.place(world, chunk, rand);
			}
		};
	}
}
