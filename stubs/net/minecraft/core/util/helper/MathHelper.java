/*
 * Stand-in for the host's math helpers: flooring, rounding, box growing and the Cantor pairing of two ints.
 */
package net.minecraft.core.util.helper;

import org.joml.primitives.AABBd;
import org.joml.primitives.AABBdc;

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

	public static double sqrt(double d) {
		return Math.sqrt(d);
	}

	public static int round(double d) {
		return (int) Math.round(d);
	}

	/** Grows a box by the given amounts on each side into dest. */
	public static AABBd aabbExpand(AABBdc box, double x, double y, double z, AABBd dest) {
		return dest.setMin(box.minX() - x, box.minY() - y, box.minZ() - z).setMax(box.maxX() + x, box.maxY() + y, box.maxZ() + z);
	}
}
