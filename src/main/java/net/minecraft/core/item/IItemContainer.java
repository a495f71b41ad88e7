/*
 * Lets an item say whether a used stack leaves a container behind and build that container stack.
 */
package net.minecraft.core.item;

public interface IItemContainer {

	/**
	 * Gives the current items stack a chance to remain in the inventory, in addition to the item being replaced by a given container object.
	 */
    boolean hasContainerItem(ItemStack itemStack);

    /**
	 * Returns a new item stack containing the container object.
	 */
    ItemStack getContainerItemStack(ItemStack itemStack);
}
