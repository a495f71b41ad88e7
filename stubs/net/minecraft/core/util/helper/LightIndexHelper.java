/*
 * Stand-in for the host's light index helper: a light index packs a block light and a sky light
 * level, four bits each.
 */
package net.minecraft.core.util.helper;

public final class LightIndexHelper {
	private LightIndexHelper() {
	}

	public static byte lightIndex2i(int blockLight, int skyLight) {
		return (byte) ((skyLight & 15) << 4 | (blockLight & 15));
	}

	/** The index holding the brighter of each of the two levels. */
	public static byte max(byte a, byte b) {
		return lightIndex2i(Math.max(a & 15, b & 15), Math.max(a >> 4 & 15, b >> 4 & 15));
	}
}
