/*
 * Reworks the raw terrain of a chunk's generator result into its surface: top, filler and stone
 * layers chosen by biome.
 */
package net.minecraft.core.world.generate.chunk.perlin;

import net.minecraft.core.world.chunk.Chunk;
import net.minecraft.core.world.generate.chunk.ChunkGeneratorResult;

import org.jetbrains.annotations.NotNull;

public interface SurfaceGenerator {
	void generateSurface(@NotNull Chunk chunk, @NotNull ChunkGeneratorResult result);
}
