/*
 * Stand-in for the host's item: an id and a translation key, kept in a registry by id.
 */
package net.minecraft.core.item;

public class Item {
	public static final Item[] itemsList = new Item[32000];

	public final int id;
	private final String key;

	public Item(String key, int id) {
		this.id = id;
		this.key = key;
		itemsList[id] = this;
	}

	public String getKey() {
		return this.key;
	}
}
