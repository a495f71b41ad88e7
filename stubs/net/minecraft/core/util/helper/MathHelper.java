/*
 * Stand-in for the host's math helpers: flooring and the Cantor pairing of two ints.
 */
package net.minecraft.core.util.helper;

public final class MathHelper {
	private MathHelper() {
	}

	public static int floor(double d) {
		return (int) Math.floor(d);
	}

	public static int floor(float f) {
		return (int) Math.floor(f);
	}

	public static int cantor(int a, int b) {
		return (a + b) * (a + b + 1) / 2 + b;
	}
}
