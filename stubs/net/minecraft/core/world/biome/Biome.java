/*
 * Stand-in for the host's biome: a name, the top and filler blocks its surface is made of, and the
 * biome tags it carries. DEFAULT is the biome of places no generator has given one.
 */
package net.minecraft.core.world.biome;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.data.tag.Tag;

import org.jetbrains.annotations.NotNull;

public class Biome {
	@NotNull
	public static final Biome DEFAULT = new Biome("default", Blocks.GRASS, Blocks.DIRT);

	@NotNull
	public final String name;
	@NotNull
	private final SurfaceProperties surfaceProperties;

	public Biome(@NotNull String name, @NotNull Block<?> topBlock, @NotNull Block<?> fillerBlock) {
		this.name = name;
		this.surfaceProperties = new SurfaceProperties(topBlock, fillerBlock);
	}

	public @NotNull SurfaceProperties getSurfaceProperties() {
		return this.surfaceProperties;
	}

	@SafeVarargs
	public final @NotNull Biome withTags(@NotNull Tag<Biome>... tags) {
		for (Tag<Biome> tag : tags) {
			tag.add(this);
		}
		return this;
	}

	public boolean hasTag(@NotNull Tag<Biome> tag) {
		return tag.appliesTo(this);
	}

	@Override
	public String toString() {
		return this.name;
	}

	/** The blocks a biome's surface is laid with: the top layer and the filler under it. */
	public static class SurfaceProperties {
		@NotNull
		private final Block<?> topBlock;
		@NotNull
		private final Block<?> fillerBlock;

		public SurfaceProperties(@NotNull Block<?> topBlock, @NotNull Block<?> fillerBlock) {
			this.topBlock = topBlock;
			this.fillerBlock = fillerBlock;
		}

		public @NotNull Block<?> getTopBlock() {
			return this.topBlock;
		}

		public @NotNull Block<?> getFillerBlock() {
			return this.fillerBlock;
		}
	}
}
