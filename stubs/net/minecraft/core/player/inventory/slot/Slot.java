/*
 * Stand-in for the host's menu slot: a slot id and where the slot is drawn in the menu.
 */
package net.minecraft.core.player.inventory.slot;

public class Slot {
	public final int id;
	public final int x;
	public final int y;

	public Slot(int id, int x, int y) {
		this.id = id;
		this.x = x;
		this.y = y;
	}
}
