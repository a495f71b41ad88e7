/*
 * Stand-in for the host's NBT string tag: holds one String value.
 */
package com.mojang.nbt.tags;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class StringTag extends Tag<String> {
	private String value;

	public StringTag() {
	}

	public StringTag(String value) {
		this.value = value;
	}

	@Override
	public byte getId() {
		return 8;
	}

	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	void write(DataOutput out) throws IOException {
		out.writeUTF(this.value);
	}

	@Override
	void read(DataInput in) throws IOException {
		this.value = in.readUTF();
	}

	@Override
	public String toString() {
		return "\"" + this.value + "\"";
	}
}
