/*
 * Stand-in for the host's inventory menu: a slot for each of the player's main inventory slots,
 * laid out as three rows of nine above the hotbar row, in container order (hotbar first).
 */
package net.minecraft.core.player.inventory.menu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.player.inventory.container.ContainerInventory;
import net.minecraft.core.player.inventory.slot.Slot;

import org.jetbrains.annotations.NotNull;

public class MenuInventory {
	public final @NotNull ContainerInventory inventory;
	public final @NotNull List<Slot> slots = new ArrayList<>();

	public MenuInventory(@NotNull ContainerInventory inventory) {
		this.inventory = inventory;
		for (int i = 0; i < inventory.mainInventory.length; i++) {
			int y = i < 9 ? 142 : 84 + (i / 9 - 1) * 18;
			this.addSlot(new Slot(i, 8 + (i % 9) * 18, y));
		}
	}

	protected void addSlot(@NotNull Slot slot) {
		this.slots.add(slot);
	}

	/** The slot id of hotbar slot number (0 to 8): the hotbar is the container's first nine. */
	public int getHotbarSlotId(int number) {
		return number;
	}
}
