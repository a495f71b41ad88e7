/*
 * Stand-in for the host's NBT compound tag: named child tags in insertion order, written as
 * (type, name, payload) entries closed by an end byte. Missing keys read as zero, empty or new.
 */
package com.mojang.nbt.tags;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag extends Tag<Map<String, Tag<?>>> {
	private Map<String, Tag<?>> tags = new LinkedHashMap<>();

	@Override
	public byte getId() {
		return 10;
	}

	@Override
	public Map<String, Tag<?>> getValue() {
		return this.tags;
	}

	@Override
	public void setValue(Map<String, Tag<?>> value) {
		this.tags = value;
	}

	public Collection<Tag<?>> getValues() {
		return this.tags.values();
	}

	@Override
	void write(DataOutput out) throws IOException {
		for (Map.Entry<String, Tag<?>> e : this.tags.entrySet()) {
			out.writeByte(e.getValue().getId());
			out.writeUTF(e.getKey());
			e.getValue().write(out);
		}
		out.writeByte(0);
	}

	@Override
	void read(DataInput in) throws IOException {
		this.tags.clear();
		byte id;
		while ((id = in.readByte()) != 0) {
			String name = in.readUTF();
			this.tags.put(name, readPayload(id, in));
		}
	}

	public void put(String key, Tag<?> tag) {
		this.tags.put(key, tag);
	}

	public Tag<?> getTag(String key) {
		return this.tags.get(key);
	}

	public boolean containsKey(String key) {
		return this.tags.containsKey(key);
	}

	public void putByte(String key, byte v) { put(key, new ByteTag(v)); }
	public void putShort(String key, short v) { put(key, new ShortTag(v)); }
	public void putInt(String key, int v) { put(key, new IntTag(v)); }
	public void putLong(String key, long v) { put(key, new LongTag(v)); }
	public void putFloat(String key, float v) { put(key, new FloatTag(v)); }
	public void putDouble(String key, double v) { put(key, new DoubleTag(v)); }
	public void putString(String key, String v) { put(key, new StringTag(v)); }
	public void putByteArray(String key, byte[] v) { put(key, new ByteArrayTag(v)); }
	public void putShortArray(String key, short[] v) { put(key, new ShortArrayTag(v)); }
	public void putIntArray(String key, int[] v) { put(key, new IntArrayTag(v)); }
	public void putCompound(String key, CompoundTag v) { put(key, v); }
	public void putList(String key, ListTag v) { put(key, v); }
	public void putBoolean(String key, boolean v) { putByte(key, (byte) (v ? 1 : 0)); }

	private Number number(String key) {
		return this.tags.get(key) != null && this.tags.get(key).getValue() instanceof Number n ? n : 0;
	}

	public byte getByte(String key) { return number(key).byteValue(); }
	public short getShort(String key) { return number(key).shortValue(); }
	public int getInteger(String key) { return number(key).intValue(); }
	public long getLong(String key) { return number(key).longValue(); }
	public float getFloat(String key) { return number(key).floatValue(); }
	public double getDouble(String key) { return number(key).doubleValue(); }
	public boolean getBoolean(String key) { return getByte(key) != 0; }

	public String getString(String key) {
		return this.tags.get(key) instanceof StringTag s ? s.getValue() : "";
	}

	public byte[] getByteArray(String key) {
		return this.tags.get(key) instanceof ByteArrayTag t ? t.getValue() : new byte[0];
	}

	public short[] getShortArray(String key) {
		return this.tags.get(key) instanceof ShortArrayTag t ? t.getValue() : new short[0];
	}

	public int[] getIntArray(String key) {
		return this.tags.get(key) instanceof IntArrayTag t ? t.getValue() : new int[0];
	}

	public CompoundTag getCompound(String key) {
		return this.tags.get(key) instanceof CompoundTag t ? t : new CompoundTag();
	}

	public ListTag getList(String key) {
		return this.tags.get(key) instanceof ListTag t ? t : new ListTag();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, Tag<?>> e : this.tags.entrySet()) {
			if (sb.length() > 1) sb.append(", ");
			sb.append("\"").append(e.getKey()).append("\": ").append(e.getValue());
		}
		return sb.append("}").toString();
	}
}
