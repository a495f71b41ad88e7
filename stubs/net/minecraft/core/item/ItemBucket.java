/*
 * Stand-in for the host's bucket item: the ids of the states a bucket can hold.
 */
package net.minecraft.core.item;

import net.minecraft.core.util.collection.NamespaceID;

import org.jetbrains.annotations.NotNull;

public class ItemBucket {
	@NotNull
	public static final NamespaceID STATE_WATER = new NamespaceID("core", "water");
	@NotNull
	public static final NamespaceID STATE_LAVA = new NamespaceID("core", "lava");
	@NotNull
	public static final NamespaceID STATE_MILK = new NamespaceID("core", "milk");
	@NotNull
	public static final NamespaceID STATE_ICECREAM = new NamespaceID("core", "icecream");
}
