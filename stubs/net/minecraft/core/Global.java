/*
 * Stand-in for the host's global state: whether this side is a dedicated server (no sounds or
 * particles) and the client settings accessor.
 */
package net.minecraft.core;

public final class Global {
	private Global() {
	}

	public static boolean isServer = true;
	public static final Accessor accessor = new Accessor();

	public static class Accessor {
		public boolean isFullbrightEnabled() {
			return false;
		}
	}
}
