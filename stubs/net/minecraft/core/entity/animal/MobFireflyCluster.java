/*
 * Stand-in for the host's firefly cluster: a mob of one of four glow colours that a jar catches
 * whole, which removes it from the world.
 */
package net.minecraft.core.entity.animal;

import net.minecraft.core.entity.ICapturable;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.item.Item;
import net.minecraft.core.item.ItemJar;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;

public class MobFireflyCluster extends Mob implements ICapturable.Singular {
	public enum FireflyColor {
		GREEN, ORANGE, BLUE, RED
	}

	private @NotNull FireflyColor color = FireflyColor.GREEN;

	public MobFireflyCluster(World world) {
		super(world);
		setSize(0.5F, 0.5F);
	}

	public @NotNull FireflyColor getColor() {
		return this.color;
	}

	public void setColor(@NotNull FireflyColor color) {
		this.color = color;
	}

	@Override
	public boolean canBeCapturedBy(@NotNull Item item) {
		return item instanceof ItemJar;
	}

	@Override
	public void onSingularCaptured() {
		remove();
	}

	@Override
	public String toString() {
		return super.toString() + " " + this.color.name().toLowerCase();
	}
}
