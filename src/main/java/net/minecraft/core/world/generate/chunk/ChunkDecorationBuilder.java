/*
 * Wraps one world feature with an optional biome filter, a position selector and a placement
 * method, and places it into a chunk on request. The with-methods set those settings and return
 * the same instance so calls can be chained. placeDecoration first checks the biome at the middle
 * of the height range and stops if it is not in the mask. It then reuses or rebuilds a
 * PlaceableFeature for the given vertical bounds and passes it to the placement method with the
 * caller's Random.
 */
package net.minecraft.core.world.generate.chunk;

import java.util.Random;

import net.minecraft.core.world.World;
import net.minecraft.core.world.biome.Biome;
import net.minecraft.core.world.chunk.Chunk;
import net.minecraft.core.world.generate.feature.WorldFeatureInterface;
import net.minecraft.core.world.pos.TilePos;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ChunkDecorationBuilder implements ChunkDecoration {
	private final WorldFeatureInterface worldFeature;
	/**
	 * Defaults apply when the matching with-method is never called: one placement per chunk,
	 * positioned by the surface-block selector.
	 */
	private @NotNull PlacementMethod placementMethod = PlacementMethods.OncePerChunk;
	/**
	 * An empty mask turns biome filtering off entirely; any non-empty mask restricts placement to
	 * exactly the listed biomes.
	 */
	private @NotNull Biome[] biomeMask = new Biome[]{};
	private @NotNull PositionSelector positionSelector = PositionSelectors.SurfaceBlock;
	/**
	 * Reused across calls to avoid allocation.
	 */
	private final TilePos scratchPos = new TilePos();
	/**
	 * Cached placeable, keyed by the exact minY/maxY/rangeY it was last built for; a new position
	 * selector drops it.
	 */
	private @Nullable PlaceableFeature cachedPlaceable;
	private int cachedMinY;
	private int cachedMaxY;
	private int cachedRangeY;

	public ChunkDecorationBuilder (@NotNull WorldFeatureInterface worldFeature)
	{
		this.worldFeature = worldFeature;
	}

	public ChunkDecorationBuilder withBiomeMask(@NotNull Biome[] biomeMask) {
		this.biomeMask = biomeMask;
		return this;
	}

	public ChunkDecorationBuilder withPositionSelector(PositionSelector positionSelector) {
		this.positionSelector = positionSelector;
		this.cachedPlaceable = null;
		return this;
	}

	public ChunkDecorationBuilder withPlacementMethod(PlacementMethod placementMethod) {
		this.placementMethod = placementMethod;
		return this;
	}

	@Override
	public void placeDecoration(@NotNull World world, @NotNull Chunk chunk, int worldX, int worldZ, int minY, int maxY, int rangeY, @NotNull Random rand) {
		if (biomeMask.length != 0)
		{
			// Samples the midpoint of the range, e.g. minY 0 and maxY 255 give 0 + 255/2 = 127,
			// then clamps it into the world's valid rows [worldMinY, worldMaxY - 1].
			int checkY = minY + ((maxY - minY) / 2);
			checkY = Math.max(world.getWorldType().getMinY(world),
				Math.min(world.getWorldType().getMaxY(world) - 1, checkY));
			scratchPos.set(worldX, checkY, worldZ);
			Biome here = world.getBlockBiome(scratchPos);
			if (!biomeMaskContains(here))
				return;
		}
		// The placeable is rebuilt only when one of the three bounds differs from the last call or
		// the selector changed, so repeated calls with identical bounds share a single instance.
		if (cachedPlaceable == null
			|| minY != cachedMinY || maxY != cachedMaxY || rangeY != cachedRangeY) {
			cachedPlaceable = new PlaceableFeature(worldFeature, positionSelector, minY, maxY, rangeY);
			cachedMinY = minY;
			cachedMaxY = maxY;
			cachedRangeY = rangeY;
		}
		placementMethod.placeFeature(cachedPlaceable, world, chunk, rand);
	}

	private boolean biomeMaskContains (@NotNull Biome what)
	{
		for (@NotNull Biome biome : biomeMask)
		{
			// Biomes are compared by reference, so only the same Biome instances that are listed
			// in the mask count as a match.
			if (biome == what)
				return true;
		}
		return false;
	}
}
