/*
 * Stand-in for the host's sheep: a mob with a fleece colour (white at first).
 */
package net.minecraft.core.entity.animal;

import net.minecraft.core.entity.Mob;
import net.minecraft.core.util.helper.DyeColor;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;

public class MobSheep extends Mob {
	private @NotNull DyeColor fleeceColor = DyeColor.WHITE;

	public MobSheep(World world) {
		super(world);
		setSize(0.9F, 1.3F);
	}

	public @NotNull DyeColor getFleeceColor() {
		return this.fleeceColor;
	}

	public void setFleeceColor(@NotNull DyeColor color) {
		this.fleeceColor = color;
	}

	@Override
	public String toString() {
		return super.toString() + " fleece " + this.fleeceColor.colorID;
	}
}
