/*
 * Stand-in for the host's NBT byte array tag: an int length followed by the elements.
 */
package com.mojang.nbt.tags;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class ByteArrayTag extends Tag<byte[]> {
	private byte[] value;

	public ByteArrayTag() {
		this.value = new byte[0];
	}

	public ByteArrayTag(byte[] value) {
		this.value = value;
	}

	@Override
	public byte getId() {
		return 7;
	}

	@Override
	public byte[] getValue() {
		return this.value;
	}

	@Override
	public void setValue(byte[] value) {
		this.value = value;
	}

	@Override
	void write(DataOutput out) throws IOException {
		out.writeInt(this.value.length);
		for (byte v : this.value) {
			out.writeByte(v);
		}
	}

	@Override
	void read(DataInput in) throws IOException {
		this.value = new byte[in.readInt()];
		for (int i = 0; i < this.value.length; i++) {
			this.value[i] = in.readByte();
		}
	}

	@Override
	public String toString() {
		return "[" + this.value.length + " bytes]";
	}
}
