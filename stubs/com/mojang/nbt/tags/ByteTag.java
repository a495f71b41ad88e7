/*
 * Stand-in for the host's NBT byte tag: holds one byte value.
 */
package com.mojang.nbt.tags;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends Tag<Byte> {
	private byte value;

	public ByteTag() {
	}

	public ByteTag(byte value) {
		this.value = value;
	}

	@Override
	public byte getId() {
		return 1;
	}

	@Override
	public Byte getValue() {
		return this.value;
	}

	@Override
	public void setValue(Byte value) {
		this.value = value;
	}

	@Override
	void write(DataOutput out) throws IOException {
		out.writeByte(this.value);
	}

	@Override
	void read(DataInput in) throws IOException {
		this.value = in.readByte();
	}

	@Override
	public String toString() {
		return this.value + "b";
	}
}
