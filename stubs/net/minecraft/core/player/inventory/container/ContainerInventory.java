/*
 * Stand-in for the host's player inventory: 36 main slots (the first 9 the hotbar, one of them
 * held) and 4 armor slots. Inserting a stack merges it into matching stacks, then fills free slots.
 */
package net.minecraft.core.player.inventory.container;

import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ContainerInventory {
	public final @NotNull Player player;
	public final @Nullable ItemStack @NotNull [] mainInventory = new ItemStack[36];
	public final @Nullable ItemStack @NotNull [] armorInventory = new ItemStack[4];
	public int currentItem = 0;

	public ContainerInventory(@NotNull Player player) {
		this.player = player;
	}

	public @Nullable ItemStack getCurrentItem() {
		return this.mainInventory[this.currentItem];
	}

	public void setCurrentItem(@Nullable ItemStack stack) {
		this.mainInventory[this.currentItem] = stack != null && stack.stackSize > 0 ? stack : null;
	}

	/**
	 * Moves as much of the stack as fits into the inventory, first onto stacks of the same item and
	 * metadata when merging, then into empty slots; what does not fit stays in the stack.
	 */
	public void insertItem(@NotNull ItemStack stack, boolean merge) {
		int limit = stack.getItem().getItemStackLimit();
		for (int pass = merge ? 0 : 1; pass < 2 && stack.stackSize > 0; pass++) {
			for (int i = 0; i < this.mainInventory.length && stack.stackSize > 0; i++) {
				ItemStack slot = this.mainInventory[i];
				if (pass == 0 && slot != null && slot.itemID == stack.itemID && slot.getMetadata() == stack.getMetadata() && slot.stackSize < limit) {
					int moved = Math.min(stack.stackSize, limit - slot.stackSize);
					slot.stackSize += moved;
					stack.stackSize -= moved;
				} else if (pass == 1 && slot == null) {
					int moved = Math.min(stack.stackSize, limit);
					this.mainInventory[i] = new ItemStack(stack.itemID, moved, stack.getMetadata());
					stack.stackSize -= moved;
				}
			}
		}
	}
}
