/*
 * Stand-in for the host's NBT list tag: unnamed tags of one type, written as the element type, an
 * int count and the payloads.
 */
package com.mojang.nbt.tags;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListTag extends Tag<List<Tag<?>>> implements Iterable<Tag<?>> {
	private List<Tag<?>> list = new ArrayList<>();

	@Override
	public byte getId() {
		return 9;
	}

	@Override
	public List<Tag<?>> getValue() {
		return this.list;
	}

	@Override
	public void setValue(List<Tag<?>> value) {
		this.list = value;
	}

	public void addTag(Tag<?> tag) {
		this.list.add(tag);
	}

	public Tag<?> tagAt(int index) {
		return this.list.get(index);
	}

	public int tagCount() {
		return this.list.size();
	}

	@Override
	public Iterator<Tag<?>> iterator() {
		return this.list.iterator();
	}

	@Override
	void write(DataOutput out) throws IOException {
		out.writeByte(this.list.isEmpty() ? 1 : this.list.get(0).getId());
		out.writeInt(this.list.size());
		for (Tag<?> tag : this.list) {
			tag.write(out);
		}
	}

	@Override
	void read(DataInput in) throws IOException {
		byte type = in.readByte();
		int count = in.readInt();
		this.list = new ArrayList<>(count);
		for (int i = 0; i < count; i++) {
			this.list.add(readPayload(type, in));
		}
	}

	@Override
	public String toString() {
		return this.list.toString();
	}
}
