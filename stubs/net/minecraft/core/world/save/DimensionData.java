/*
 * Stand-in for the host's per-dimension save record: the dimension, its world configuration and
 * world type.
 */
package net.minecraft.core.world.save;

import net.minecraft.core.world.Dimension;
import net.minecraft.core.world.settings.WorldConfiguration;
import net.minecraft.core.world.type.WorldType;

import org.jetbrains.annotations.NotNull;

public class DimensionData {
	@NotNull
	public final Dimension dimension;
	@NotNull
	public final WorldConfiguration worldConfig;

	@NotNull
	private final WorldType worldType;

	public DimensionData(@NotNull Dimension dimension, @NotNull WorldConfiguration worldConfig) {
		this(dimension, worldConfig, new WorldType());
	}

	public DimensionData(@NotNull Dimension dimension, @NotNull WorldConfiguration worldConfig, @NotNull WorldType worldType) {
		this.dimension = dimension;
		this.worldConfig = worldConfig;
		this.worldType = worldType;
	}

	public @NotNull WorldType getWorldType() {
		return this.worldType;
	}
}
