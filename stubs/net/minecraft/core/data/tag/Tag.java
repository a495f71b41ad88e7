/*
 * Stand-in for the host's tag: a named set of values that a value can be asked to belong to.
 */
package net.minecraft.core.data.tag;

import java.util.HashSet;
import java.util.Set;

public class Tag<T> {
	private final String name;
	private final Set<T> members = new HashSet<>();

	public Tag(String name) {
		this.name = name;
	}

	public Tag<T> add(T value) {
		this.members.add(value);
		return this;
	}

	public boolean appliesTo(T value) {
		return value != null && this.members.contains(value);
	}

	@Override
	public String toString() {
		return this.name;
	}
}
