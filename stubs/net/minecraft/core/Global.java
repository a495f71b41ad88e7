/*
 * Stand-in for the host's global state: whether this side is a dedicated server (no sounds or
 * particles) and the client settings accessor (full brightness, skin variants).
 */
package net.minecraft.core;

import net.minecraft.core.entity.SkinVariantList;

public final class Global {
	private Global() {
	}

	public static boolean isServer = true;
	public static final Accessor accessor = new Accessor();

	public static class Accessor {
		private final SkinVariantList skinVariantList = new SkinVariantList();

		public boolean isFullbrightEnabled() {
			return false;
		}

		public SkinVariantList getSkinVariantList() {
			return this.skinVariantList;
		}
	}
}
