/*
 * Stand-in for the host's namespaced id: a namespace and a value, written "namespace:value"; it
 * can also be parsed from that text.
 */
package net.minecraft.core.util.collection;

import net.minecraft.core.util.HardIllegalArgumentException;

import org.jetbrains.annotations.NotNull;

public class NamespaceID {
	@NotNull
	private final String namespace;
	@NotNull
	private final String value;

	public NamespaceID(@NotNull String namespace, @NotNull String value) {
		this.namespace = namespace;
		this.value = value;
	}

	/** Parses "namespace:value"; both parts must be non-empty. */
	public NamespaceID(@NotNull String id) throws HardIllegalArgumentException {
		int colon = id.indexOf(':');
		if (colon <= 0 || colon == id.length() - 1 || id.indexOf(':', colon + 1) >= 0) {
			throw new HardIllegalArgumentException("malformed namespaced id: " + id);
		}
		this.namespace = id.substring(0, colon);
		this.value = id.substring(colon + 1);
	}

	@Override
	public String toString() {
		return this.namespace + ":" + this.value;
	}
}
