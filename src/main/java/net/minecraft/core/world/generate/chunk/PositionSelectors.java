/*
 * The position selectors decorations use. SurfaceBlock picks a random column of the chunk and the
 * first open cell above its highest block (the world's height value); RandomHeight picks a random
 * column and a random row of the vertical bounds. Both draw x before z, then y.
 */
package net.minecraft.core.world.generate.chunk;

import org.jetbrains.annotations.NotNull;

public final class PositionSelectors {
	@NotNull
	public static final PositionSelector SurfaceBlock = (world, chunk, minY, maxY, rangeY, rand, dest) -> {
		int x = chunk.pos.x * 16 + rand.nextInt(16);
		int z = chunk.pos.z * 16 + rand.nextInt(16);
		int y = world.getHeightValue(x, z);
		// A column filled to the top has no open cell left inside the bounds.
		if (y < minY || y > maxY) {
			return null;
		}
		return dest.set(x, y, z);
	};

	@NotNull
	public static final PositionSelector RandomHeight = (world, chunk, minY, maxY, rangeY, rand, dest) -> {
		int x = chunk.pos.x * 16 + rand.nextInt(16);
		int z = chunk.pos.z * 16 + rand.nextInt(16);
		return dest.set(x, minY + rand.nextInt(rangeY), z);
	};

	private PositionSelectors() {
	}
}
