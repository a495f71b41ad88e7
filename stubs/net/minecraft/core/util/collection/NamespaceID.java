/*
 * Stand-in for the host's namespaced id: a namespace and a value, written "namespace:value".
 */
package net.minecraft.core.util.collection;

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

	@Override
	public String toString() {
		return this.namespace + ":" + this.value;
	}
}
