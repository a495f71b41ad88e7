/*
 * One decoration a chunk decorator runs over a chunk: it gets the world, the chunk, the chunk's
 * block origin, the world's vertical bounds (minY and maxY inclusive, rangeY the count of rows)
 * and a random source already seeded for this decoration and chunk, and places what it places.
 */
package net.minecraft.core.world.generate.chunk;

import java.util.Random;

import net.minecraft.core.world.World;
import net.minecraft.core.world.chunk.Chunk;

import org.jetbrains.annotations.NotNull;

@FunctionalInterface
public interface ChunkDecoration {
	void placeDecoration(@NotNull World world, @NotNull Chunk chunk, int worldX, int worldZ, int minY, int maxY, int rangeY, @NotNull Random rand);
}
