/*
 * Stand-in for the host's full support: a whole face that holds anything.
 */
package net.minecraft.core.block.support;

public final class FullSupport implements ISupport {
	public static final FullSupport INSTANCE = new FullSupport();

	private FullSupport() {
	}

	@Override
	public String toString() {
		return "full";
	}
}
