/*
 * Stand-in for the host's player: a mob controlled by a user, with a game mode, an inventory (held
 * stack and armor slots) and sneaking.
 */
package net.minecraft.core.entity.player;

import net.minecraft.core.entity.Mob;
import net.minecraft.core.enums.IArmorShape;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.inventory.container.ContainerInventory;
import net.minecraft.core.player.gamemode.Gamemode;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Player extends Mob {
	public @NotNull Gamemode gamemode = Gamemode.SURVIVAL;

	public Player() {
		this(null);
	}

	public Player(World world) {
		super(world);
	}

	public @NotNull Gamemode getGamemode() {
		return this.gamemode;
	}

	/** The creative menu's page and search text, as the menu last reported them to the player. */
	public int creativePage;
	public @NotNull String creativeSearchText = "";

	public void updateCreativeInventory(int page, @NotNull String searchText) {
		this.creativePage = page;
		this.creativeSearchText = searchText;
	}

	// Items: inventory, held stack, armor slots, sneaking.

	public final @NotNull ContainerInventory inventory = new ContainerInventory(this);
	public boolean sneaking;

	public boolean isSneaking() {
		return this.sneaking;
	}

	public @Nullable ItemStack getHeldItem() {
		return this.inventory.getCurrentItem();
	}

	public @Nullable ItemStack getItemInArmorSlot(@NotNull IArmorShape shape) {
		return this.inventory.armorInventory[shape.getSlotIndex()];
	}

	public void setItemInArmorSlot(@NotNull IArmorShape shape, @Nullable ItemStack stack) {
		this.inventory.armorInventory[shape.getSlotIndex()] = stack;
	}
}
