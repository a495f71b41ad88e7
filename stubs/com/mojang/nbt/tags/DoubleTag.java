/*
 * Stand-in for the host's NBT double tag: holds one double value.
 */
package com.mojang.nbt.tags;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends Tag<Double> {
	private double value;

	public DoubleTag() {
	}

	public DoubleTag(double value) {
		this.value = value;
	}

	@Override
	public byte getId() {
		return 6;
	}

	@Override
	public Double getValue() {
		return this.value;
	}

	@Override
	public void setValue(Double value) {
		this.value = value;
	}

	@Override
	void write(DataOutput out) throws IOException {
		out.writeDouble(this.value);
	}

	@Override
	void read(DataInput in) throws IOException {
		this.value = in.readDouble();
	}

	@Override
	public String toString() {
		return this.value + "d";
	}
}
