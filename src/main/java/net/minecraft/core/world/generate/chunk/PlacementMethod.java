/*
 * Decides how often a placeable feature is tried in one chunk.
 */
package net.minecraft.core.world.generate.chunk;

import java.util.Random;

import net.minecraft.core.world.World;
import net.minecraft.core.world.chunk.Chunk;

import org.jetbrains.annotations.NotNull;

@FunctionalInterface
public interface PlacementMethod {
	void placeFeature(@NotNull PlaceableFeature feature, @NotNull World world, @NotNull Chunk chunk, @NotNull Random rand);
}
