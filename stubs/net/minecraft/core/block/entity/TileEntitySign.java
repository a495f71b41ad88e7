/*
 * Stand-in for the host's sign tile entity: the colour of the sign's text (black at first).
 */
package net.minecraft.core.block.entity;

import net.minecraft.core.net.command.TextFormatting;

import org.jetbrains.annotations.NotNull;

public class TileEntitySign extends TileEntity {
	private @NotNull TextFormatting color = TextFormatting.BLACK;

	public @NotNull TextFormatting getColor() {
		return this.color;
	}

	public void setColor(@NotNull TextFormatting color) {
		this.color = color;
	}

	@Override
	public String toString() {
		return super.toString() + " colour " + this.color.name;
	}
}
