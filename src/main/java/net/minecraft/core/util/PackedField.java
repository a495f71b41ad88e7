/*
 * Describes one bit field inside a 32-bit int as a mask plus a shift offset, and reads or replaces
 * that field while leaving the other bits unchanged.
 */
package net.minecraft.core.util;

public final class PackedField {
	final int offset;
	public final int mask;

	public PackedField(int offset, int size) {
		assert offset >= 0 && size >= 0 && offset + size <= 32;

		this.offset = offset;
		// Example: offset 4, size 3 gives ((1 << 3) - 1) << 4 = 0x70.
		this.mask = (((1 << size) - 1) << offset);
	}

	public PackedField(int mask) {
		this.offset = 0;
		this.mask = mask;
	}

	public int get(int src) {
		return (src & this.mask) >>> this.offset;
	}

	public int getNoShift(int src) {
		return src & this.mask;
	}

	public boolean bool(int src) {
		return this.get(src) != 0;
	}

	public int set(int src, int val) {
		// Bits of val wider than the field are dropped: with mask 0x70, set(0xFF, 9) gives 0x8F |
		// 0x10 = 0x9F.
		return (src & ~this.mask) | (val << this.offset & this.mask);
	}

	public int setNoShift(int src, int val) {
		return (src & ~this.mask) | (val & this.mask);
	}
}
