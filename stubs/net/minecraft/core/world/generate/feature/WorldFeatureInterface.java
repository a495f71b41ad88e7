/*
 * Stand-in for the host's world feature interface: something placed into the world at a position
 * with a random source, saying whether it placed.
 */
package net.minecraft.core.world.generate.feature;

import java.util.Random;

import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public interface WorldFeatureInterface {
	boolean place(@NotNull World world, @NotNull Random random, @NotNull TilePosc tilePos);
}
