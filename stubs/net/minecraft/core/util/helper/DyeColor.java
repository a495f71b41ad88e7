/*
 * Stand-in for the host's dye colours: sixteen colours, each with an id, the item metadata of its
 * dye (white dye, bone meal, has metadata 15) and a name.
 */
package net.minecraft.core.util.helper;

public enum DyeColor {
	WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY,
	SILVER, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

	public final int id = ordinal();
	public final int itemMeta = 15 - ordinal();
	public final String colorID = name().toLowerCase();

	public static DyeColor colorFromItemMeta(int meta) {
		return values()[(15 - meta) & 15];
	}
}
