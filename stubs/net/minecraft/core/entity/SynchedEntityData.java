/*
 * Stand-in for the host's synched entity data: values an entity keeps by id, defined with a start
 * value and then read and set.
 */
package net.minecraft.core.entity;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
	private final Map<Integer, Object> values = new HashMap<>();

	public <T> void define(int id, T value, Class<T> type) {
		this.values.put(id, value);
	}

	public void set(int id, Object value) {
		if (!this.values.containsKey(id)) {
			throw new IllegalArgumentException("data " + id + " is not defined");
		}
		this.values.put(id, value);
	}

	public byte getByte(int id) {
		return (Byte) this.values.get(id);
	}
}
