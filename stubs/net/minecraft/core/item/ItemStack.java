/*
 * Stand-in for the host's item stack: item id, count and damage; its key comes from the item
 * registered under its id.
 */
package net.minecraft.core.item;

public class ItemStack {
	public int itemID;
	public int stackSize;
	private int itemDamage;

	public ItemStack(int itemID, int stackSize, int itemDamage) {
		this.itemID = itemID;
		this.stackSize = stackSize;
		this.itemDamage = itemDamage;
	}

	public Item getItem() {
		return Item.itemsList[this.itemID];
	}

	public int getMetadata() {
		return this.itemDamage;
	}

	public String getItemKey() {
		return getItem().getKey();
	}
}
