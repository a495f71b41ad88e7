/*
 * Stand-in for the host's item stack: item id, count, damage (metadata) and a data compound; its
 * key comes from the item registered under its id. A block's stack uses the block's id. Using one
 * up or wearing it respects the player's game mode.
 */
package net.minecraft.core.item;

import com.mojang.nbt.tags.CompoundTag;
import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogic;
import net.minecraft.core.entity.player.Player;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ItemStack {
	public int itemID;
	public int stackSize;
	private int itemDamage;
	private @NotNull CompoundTag data = new CompoundTag();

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

	public ItemStack(Item item, int stackSize, int itemDamage) {
		this(item.id, stackSize, itemDamage);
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

	public int getItemDamage() {
		return this.itemDamage;
	}

	public String getItemKey() {
		return getItem().getKey();
	}

	public @NotNull CompoundTag getData() {
		return this.data;
	}

	/** Takes one item, unless a player whose game mode spends nothing uses it; false if none was left. */
	public boolean consumeItem(@Nullable Player player) {
		if (player != null && !player.getGamemode().hasBlockConsumption()) {
			return true;
		}
		if (this.stackSize <= 0) {
			return false;
		}
		this.stackSize--;
		return true;
	}

	/** Wears a damageable item by the amount; past its durability the stack is used up. */
	public void damageItem(int amount, @Nullable Player player) {
		if (getItem().getMaxDamage() <= 0 || player != null && !player.getGamemode().hasBlockConsumption()) {
			return;
		}
		this.itemDamage += amount;
		if (this.itemDamage > getItem().getMaxDamage()) {
			this.stackSize--;
			this.itemDamage = 0;
		}
	}

	@Override
	public String toString() {
		return this.stackSize + "x" + getItemKey() + "@" + this.itemDamage;
	}
}
