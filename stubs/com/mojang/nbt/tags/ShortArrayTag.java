/*
 * Stand-in for the host's NBT short array tag: an int length followed by the elements.
 */
package com.mojang.nbt.tags;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class ShortArrayTag extends Tag<short[]> {
	private short[] value;

	public ShortArrayTag() {
		this.value = new short[0];
	}

	public ShortArrayTag(short[] value) {
		this.value = value;
	}

	@Override
	public byte getId() {
		return 12;
	}

	@Override
	public short[] getValue() {
		return this.value;
	}

	@Override
	public void setValue(short[] value) {
		this.value = value;
	}

	@Override
	void write(DataOutput out) throws IOException {
		out.writeInt(this.value.length);
		for (short v : this.value) {
			out.writeShort(v);
		}
	}

	@Override
	void read(DataInput in) throws IOException {
		this.value = new short[in.readInt()];
		for (int i = 0; i < this.value.length; i++) {
			this.value[i] = in.readShort();
		}
	}

	@Override
	public String toString() {
		return "[" + this.value.length + " shorts]";
	}
}
