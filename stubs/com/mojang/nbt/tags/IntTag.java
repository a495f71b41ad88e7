/*
 * Stand-in for the host's NBT int tag: holds one int value.
 */
package com.mojang.nbt.tags;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends Tag<Integer> {
	private int value;

	public IntTag() {
	}

	public IntTag(int value) {
		this.value = value;
	}

	@Override
	public byte getId() {
		return 3;
	}

	@Override
	public Integer getValue() {
		return this.value;
	}

	@Override
	public void setValue(Integer value) {
		this.value = value;
	}

	@Override
	void write(DataOutput out) throws IOException {
		out.writeInt(this.value);
	}

	@Override
	void read(DataInput in) throws IOException {
		this.value = in.readInt();
	}

	@Override
	public String toString() {
		return this.value + "";
	}
}
