/*
 * A world feature bound to a position selector and a chunk's vertical bounds: each place call
 * asks the selector for a spot in the chunk and, if it gives one, places the feature there.
 */
package net.minecraft.core.world.generate.chunk;

import java.util.Random;

import net.minecraft.core.world.World;
import net.minecraft.core.world.chunk.Chunk;
import net.minecraft.core.world.generate.feature.WorldFeatureInterface;
import net.minecraft.core.world.pos.TilePos;

import org.jetbrains.annotations.NotNull;

public class PlaceableFeature {
	@NotNull
	private final WorldFeatureInterface feature;
	@NotNull
	private final PositionSelector positionSelector;
	private final int minY;
	private final int maxY;
	private final int rangeY;
	private final TilePos scratchPos = new TilePos();

	public PlaceableFeature(@NotNull WorldFeatureInterface feature, @NotNull PositionSelector positionSelector, int minY, int maxY, int rangeY) {
		this.feature = feature;
		this.positionSelector = positionSelector;
		this.minY = minY;
		this.maxY = maxY;
		this.rangeY = rangeY;
	}

	/** Returns whether the feature said it placed; false also when no position was found. */
	public boolean place(@NotNull World world, @NotNull Chunk chunk, @NotNull Random rand) {
		TilePos pos = this.positionSelector.select(world, chunk, this.minY, this.maxY, this.rangeY, rand, this.scratchPos);
		return pos != null && this.feature.place(world, rand, pos);
	}
}
