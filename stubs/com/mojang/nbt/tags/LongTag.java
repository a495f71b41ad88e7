/*
 * Stand-in for the host's NBT long tag: holds one long value.
 */
package com.mojang.nbt.tags;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class LongTag extends Tag<Long> {
	private long value;

	public LongTag() {
	}

	public LongTag(long value) {
		this.value = value;
	}

	@Override
	public byte getId() {
		return 4;
	}

	@Override
	public Long getValue() {
		return this.value;
	}

	@Override
	public void setValue(Long value) {
		this.value = value;
	}

	@Override
	void write(DataOutput out) throws IOException {
		out.writeLong(this.value);
	}

	@Override
	void read(DataInput in) throws IOException {
		this.value = in.readLong();
	}

	@Override
	public String toString() {
		return this.value + "L";
	}
}
