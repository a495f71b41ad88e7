/*
 * Packs a block id (low 14 bits), meta (8 bits from bit 14) and side id (from bit 22) into one
 * int, and unpacks each part with matching shifts and masks.
 */
package net.minecraft.core.util.helper;

public class BlockParticleHelper {
	public static int encodeBlockData(int blockId, int meta, Side side) {
		// Example: id 5, meta 3, side id 2 gives 5 | 49152 | 8388608 = 8437765.
		return (blockId & 0x3FFF) | ((meta & 0xFF) << 14) | (side.id << 22);
	}

	public static int decodeBlockID(int data) {
		return data & 0x3FFF;
	}

	public static int decodeBlockMeta(int data) {
		return (data >> 14) & 0xFF;
	}

	public static Side decodeBlockSide(int data) {
		return Side.fromId((data >> 22) & 0xF);
	}
}
