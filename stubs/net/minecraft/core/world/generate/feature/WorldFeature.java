/*
 * Stand-in for the host's world feature base: a feature placed at x, y, z, which also answers the
 * position form of the interface, with a scale hook (init) that the stand-in ignores.
 */
package net.minecraft.core.world.generate.feature;

import java.util.Random;

import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public abstract class WorldFeature implements WorldFeatureInterface {
	public void init(double scaleX, double scaleY, double scaleZ) {
	}

	public abstract boolean place(World world, Random random, int x, int y, int z);

	@Override
	public boolean place(@NotNull World world, @NotNull Random random, @NotNull TilePosc tilePos) {
		return place(world, random, tilePos.x(), tilePos.y(), tilePos.z());
	}
}
