/*
 * Stand-in for the host's world type tags: RETRO marks world types with the old-style blocks.
 */
package net.minecraft.core.world.type.tag;

import net.minecraft.core.data.tag.Tag;
import net.minecraft.core.world.type.WorldType;

public final class WorldTypeTags {
	private WorldTypeTags() {
	}

	public static final Tag<WorldType> RETRO = new Tag<>("retro");
}
