/*
 * Stand-in for the host's skin variant list: the texture name of an entity's skin variant; the
 * stand-in has no variant files, so each variant is named by its number, or the default.
 */
package net.minecraft.core.entity;

import org.jetbrains.annotations.NotNull;

public class SkinVariantList {
	public @NotNull String getSkinReference(@NotNull String jsonPath, @NotNull String defaultReference, int variant) {
		return variant > 0 ? String.valueOf(variant) : defaultReference;
	}
}
