/*
 * Stand-in for the host's creative list: one stack of every registered item, blocks first, in id
 * order, read from the item registry at run time so items registered later show up too. Air, which
 * cannot be held, is left out.
 */
package net.minecraft.core.player.inventory;

import java.util.List;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.item.Item;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;

import org.jetbrains.annotations.NotNull;

public final class CreativeMenuContents {
	private CreativeMenuContents() {
	}

	public static void populate(@NotNull List<ItemStack> contents) {
		// Loading both registries registers their items; naming air loads the blocks.
		int air = Blocks.AIR.id();
		try {
			Class.forName(Items.class.getName(), true, Items.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		for (Item item : Item.itemsList) {
			if (item != null && item.id != air) {
				contents.add(new ItemStack(item));
			}
		}
	}
}
