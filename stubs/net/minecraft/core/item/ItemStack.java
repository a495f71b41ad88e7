/*
 * Stand-in for the host's item stack: item id, count and damage; its key comes from the item
 * registered under its id. A block's stack uses the block's id.
 */
package net.minecraft.core.item;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogic;

public class ItemStack {
	public int itemID;
	public int stackSize;
	private int itemDamage;

	public ItemStack(int itemID, int stackSize, int itemDamage) {
		this.itemID = itemID;
		this.stackSize = stackSize;
		this.itemDamage = itemDamage;
	}

	public ItemStack(Item item) {
		this(item, 1);
	}

	public ItemStack(Item item, int stackSize) {
		this(item.id, stackSize, 0);
	}

	public ItemStack(Block<?> block) {
		this(block, 1);
	}

	public ItemStack(Block<?> block, int stackSize) {
		this(block, stackSize, 0);
	}

	public ItemStack(Block<?> block, int stackSize, int itemDamage) {
		this(block.id(), stackSize, itemDamage);
	}

	public ItemStack(BlockLogic logic) {
		this(logic.block, 1);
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

	@Override
	public String toString() {
		return this.stackSize + "x" + getItemKey() + "@" + this.itemDamage;
	}
}
