/*
 * Stand-in for the host's NBT short tag: holds one short value.
 */
package com.mojang.nbt.tags;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class ShortTag extends Tag<Short> {
	private short value;

	public ShortTag() {
	}

	public ShortTag(short value) {
		this.value = value;
	}

	@Override
	public byte getId() {
		return 2;
	}

	@Override
	public Short getValue() {
		return this.value;
	}

	@Override
	public void setValue(Short value) {
		this.value = value;
	}

	@Override
	void write(DataOutput out) throws IOException {
		out.writeShort(this.value);
	}

	@Override
	void read(DataInput in) throws IOException {
		this.value = in.readShort();
	}

	@Override
	public String toString() {
		return this.value + "s";
	}
}
