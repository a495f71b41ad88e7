/*
 * Stand-in for the host's NBT float tag: holds one float value.
 */
package com.mojang.nbt.tags;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class FloatTag extends Tag<Float> {
	private float value;

	public FloatTag() {
	}

	public FloatTag(float value) {
		this.value = value;
	}

	@Override
	public byte getId() {
		return 5;
	}

	@Override
	public Float getValue() {
		return this.value;
	}

	@Override
	public void setValue(Float value) {
		this.value = value;
	}

	@Override
	void write(DataOutput out) throws IOException {
		out.writeFloat(this.value);
	}

	@Override
	void read(DataInput in) throws IOException {
		this.value = in.readFloat();
	}

	@Override
	public String toString() {
		return this.value + "f";
	}
}
