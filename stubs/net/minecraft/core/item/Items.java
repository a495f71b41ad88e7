/*
 * Stand-in for the host's item registry: the items the project names, with ids above the blocks'.
 */
package net.minecraft.core.item;

public final class Items {
	private Items() {
	}

	public static final Item RUBYGLASS = new Item("rubyglass", 16384);
	public static final Item SLIMEBALL = new Item("slimeball", 16385);
	public static final Item INGOT_STEEL_CRUDE = new Item("ingot_steel_crude", 16386);
	public static final Item DYE = new Item("dye", 16387);
}
