/*
 * Stand-in for the host's per-dimension save record: the dimension and its world configuration.
 */
package net.minecraft.core.world.save;

import net.minecraft.core.world.Dimension;
import net.minecraft.core.world.settings.WorldConfiguration;

import org.jetbrains.annotations.NotNull;

public class DimensionData {
	@NotNull
	public final Dimension dimension;
	@NotNull
	public final WorldConfiguration worldConfig;

	public DimensionData(@NotNull Dimension dimension, @NotNull WorldConfiguration worldConfig) {
		this.dimension = dimension;
		this.worldConfig = worldConfig;
	}
}
