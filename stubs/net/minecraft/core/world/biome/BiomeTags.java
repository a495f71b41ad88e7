/*
 * Stand-in for the host's biome tags: the named biome sets the project's generators ask about.
 */
package net.minecraft.core.world.biome;

import net.minecraft.core.data.tag.Tag;

public final class BiomeTags {
	private BiomeTags() {
	}

	public static final Tag<Biome> HAS_SULFUR_POOLS = new Tag<>("has_sulfur_pools");
}
