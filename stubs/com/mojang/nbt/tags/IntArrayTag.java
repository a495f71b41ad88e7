/*
 * Stand-in for the host's NBT int array tag: an int length followed by the elements.
 */
package com.mojang.nbt.tags;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class IntArrayTag extends Tag<int[]> {
	private int[] value;

	public IntArrayTag() {
		this.value = new int[0];
	}

	public IntArrayTag(int[] value) {
		this.value = value;
	}

	@Override
	public byte getId() {
		return 11;
	}

	@Override
	public int[] getValue() {
		return this.value;
	}

	@Override
	public void setValue(int[] value) {
		this.value = value;
	}

	@Override
	void write(DataOutput out) throws IOException {
		out.writeInt(this.value.length);
		for (int v : this.value) {
			out.writeInt(v);
		}
	}

	@Override
	void read(DataInput in) throws IOException {
		this.value = new int[in.readInt()];
		for (int i = 0; i < this.value.length; i++) {
			this.value[i] = in.readInt();
		}
	}

	@Override
	public String toString() {
		return "[" + this.value.length + " ints]";
	}
}
