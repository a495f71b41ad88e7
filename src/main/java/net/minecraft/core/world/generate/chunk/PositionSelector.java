/*
 * Picks where in a chunk a feature is tried: a position inside the chunk's columns and the given
 * vertical bounds, or null when the chunk offers no spot.
 */
package net.minecraft.core.world.generate.chunk;

import java.util.Random;

import net.minecraft.core.world.World;
import net.minecraft.core.world.chunk.Chunk;
import net.minecraft.core.world.pos.TilePos;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@FunctionalInterface
public interface PositionSelector {
	/** Writes the chosen position into dest and returns it, or returns null for no position. */
	@Nullable TilePos select(@NotNull World world, @NotNull Chunk chunk, int minY, int maxY, int rangeY, @NotNull Random rand, @NotNull TilePos dest);
}
