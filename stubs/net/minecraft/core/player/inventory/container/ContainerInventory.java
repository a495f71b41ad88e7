/*
 * Stand-in for the host's player inventory container: the player it belongs to and its 36 main
 * slots, the first nine being the hotbar.
 */
package net.minecraft.core.player.inventory.container;

import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class ContainerInventory {
	public final @NotNull Player player;
	public final ItemStack[] mainInventory = new ItemStack[36];

	public ContainerInventory(@NotNull Player player) {
		this.player = player;
	}
}
