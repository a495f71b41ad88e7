/*
 * Stand-in for the host's carry source: block logic that an entity can pick up as a carriable.
 */
package net.minecraft.core.world;

import net.minecraft.core.entity.Entity;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public interface ICarrySource {
	@NotNull ICarriable pickup(@NotNull World world, @NotNull Entity holder, @NotNull TilePosc tilePos);
}
