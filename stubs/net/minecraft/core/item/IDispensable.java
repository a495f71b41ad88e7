/*
 * Stand-in for the host's dispensable item interface: an item an activator fires out itself, from
 * the point in front of it, in its direction.
 */
package net.minecraft.core.item;

import java.util.Random;

import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;

public interface IDispensable {
	void onDispensed(@NotNull ItemStack selfStack, @NotNull World world, @NotNull Random random, @NotNull Direction direction, double x, double y, double z);
}
