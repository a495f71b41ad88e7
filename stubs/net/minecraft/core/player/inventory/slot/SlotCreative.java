/*
 * Stand-in for the host's creative menu slot: a display slot showing one stack of the creative
 * list, or nothing.
 */
package net.minecraft.core.player.inventory.slot;

import net.minecraft.core.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class SlotCreative extends Slot {
	public @Nullable ItemStack item;

	public SlotCreative(int id, int x, int y, @Nullable ItemStack item) {
		super(id, x, y);
		this.item = item;
	}
}
