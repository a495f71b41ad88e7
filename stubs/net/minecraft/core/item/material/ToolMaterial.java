/*
 * Stand-in for the host's tool material: how many uses a tool of it lasts.
 */
package net.minecraft.core.item.material;

public class ToolMaterial {
	public static final ToolMaterial iron = new ToolMaterial(250);

	private final int durability;

	public ToolMaterial(int durability) {
		this.durability = durability;
	}

	public int getDurability() {
		return this.durability;
	}
}
