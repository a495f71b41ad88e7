/*
 * Stand-in for the host's item: an id and a translation key, kept in a registry by id, with the
 * stack size, damage and subtype settings and the use hooks an item answers (on a block, on a mob,
 * in the air, from an activator); a plain item does nothing on use.
 */
package net.minecraft.core.item;

import java.util.Random;

import net.minecraft.core.block.entity.TileEntityActivator;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.util.collection.NamespaceID;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Item {
	public static final Item[] itemsList = new Item[32000];
	protected static final Random itemRand = new Random();

	public final int id;
	private final String key;
	protected int maxStackSize = 64;
	private int maxDamage;
	private boolean hasSubtypes;

	public Item(String key, int id) {
		this.id = id;
		this.key = key;
		itemsList[id] = this;
	}

	/** A name (the translation key) and a namespaced id text such as "core:item/dye". */
	public Item(@NotNull String name, @NotNull String namespaceId, int id) {
		this(name, id);
	}

	public Item(@NotNull NamespaceID namespaceId, @NotNull String translationKey, int id) {
		this(translationKey, id);
	}

	public String getKey() {
		return this.key;
	}

	public @NotNull String getLanguageKey(@NotNull ItemStack selfStack) {
		return getKey();
	}

	public int getItemStackLimit() {
		return this.maxStackSize;
	}

	public Item setMaxStackSize(int maxStackSize) {
		this.maxStackSize = maxStackSize;
		return this;
	}

	public int getMaxDamage() {
		return this.maxDamage;
	}

	public Item setMaxDamage(int maxDamage) {
		this.maxDamage = maxDamage;
		return this;
	}

	public boolean getHasSubtypes() {
		return this.hasSubtypes;
	}

	public Item setHasSubtypes(boolean hasSubtypes) {
		this.hasSubtypes = hasSubtypes;
		return this;
	}

	/** Used in the air; returns the stack to hold afterwards. */
	public @Nullable ItemStack onUse(@NotNull ItemStack selfStack, @NotNull World world, @NotNull Player player) {
		return selfStack;
	}

	public boolean onUseOnBlock(@NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc blockPos, @NotNull Side side, double xHit, double yHit) {
		return false;
	}

	/** Used by an activator at blockPos facing direction. */
	public void onUseByActivator(@NotNull ItemStack selfStack, @NotNull World world, @NotNull TileEntityActivator activator, @NotNull Random random, @NotNull TilePosc blockPos, @NotNull Direction direction, double offX, double offY, double offZ) {
	}

	public boolean useOnEntity(@NotNull ItemStack selfStack, @NotNull Player player, @NotNull Mob mob) {
		return false;
	}

	public boolean interactsWithEntity(@NotNull ItemStack selfStack, @NotNull Entity entity) {
		return false;
	}

	public boolean interactsWithFluid(@NotNull ItemStack selfStack) {
		return false;
	}

	@Override
	public String toString() {
		return this.key;
	}
}
