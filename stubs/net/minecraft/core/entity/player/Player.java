/*
 * Stand-in for the host's player: a mob controlled by a user, with a game mode.
 */
package net.minecraft.core.entity.player;

import net.minecraft.core.entity.Mob;
import net.minecraft.core.player.gamemode.Gamemode;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;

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
}
