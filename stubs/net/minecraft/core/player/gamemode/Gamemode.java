/*
 * Stand-in for the host's game modes: whether using a block or item spends it and whether breaking
 * drops items.
 */
package net.minecraft.core.player.gamemode;

public enum Gamemode {
	SURVIVAL(true, true),
	CREATIVE(false, false);

	private final boolean blockConsumption;
	private final boolean itemDrops;

	Gamemode(boolean blockConsumption, boolean itemDrops) {
		this.blockConsumption = blockConsumption;
		this.itemDrops = itemDrops;
	}

	public boolean hasBlockConsumption() {
		return this.blockConsumption;
	}

	public boolean hasItemDrops() {
		return this.itemDrops;
	}
}
