/*
 * Stand-in for the host's NBT tag base: a typed value with a one-byte type id that writes and reads
 * its payload in big-endian binary form, and the registry of type ids used when reading.
 */
package com.mojang.nbt.tags;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class Tag<T> {
	public abstract byte getId();

	public abstract T getValue();

	public abstract void setValue(T value);

	abstract void write(DataOutput out) throws IOException;

	abstract void read(DataInput in) throws IOException;

	public static Tag<?> newTag(byte id) throws IOException {
		switch (id) {
			case 1: return new ByteTag();
			case 2: return new ShortTag();
			case 3: return new IntTag();
			case 4: return new LongTag();
			case 5: return new FloatTag();
			case 6: return new DoubleTag();
			case 7: return new ByteArrayTag();
			case 8: return new StringTag();
			case 9: return new ListTag();
			case 10: return new CompoundTag();
			case 11: return new IntArrayTag();
			case 12: return new ShortArrayTag();
			default: throw new IOException("Unknown tag type " + id);
		}
	}

	public static Tag<?> readPayload(byte id, DataInput in) throws IOException {
		Tag<?> tag = newTag(id);
		tag.read(in);
		return tag;
	}

	public static void writePayload(Tag<?> tag, DataOutput out) throws IOException {
		tag.write(out);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Tag<?> t && t.getId() == getId() && java.util.Objects.deepEquals(t.getValue(), getValue());
	}

	@Override
	public int hashCode() {
		return java.util.Arrays.deepHashCode(new Object[]{getValue()});
	}

	@Override
	public String toString() {
		return String.valueOf(getValue());
	}
}
