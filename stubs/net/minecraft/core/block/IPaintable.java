/*
 * Stand-in for the host's paintable block logic: a block that a dye can colour in place.
 */
package net.minecraft.core.block;

import net.minecraft.core.util.helper.DyeColor;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public interface IPaintable {
	void setColor(@NotNull World world, @NotNull TilePosc pos, @NotNull DyeColor color);
}
