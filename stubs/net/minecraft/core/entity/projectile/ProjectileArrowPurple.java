/*
 * Stand-in for the host's purple arrow: a projectile given a heading (a direction, speed and
 * spread) that flies on as it ticks; it marks whether a player may pick it up.
 */
package net.minecraft.core.entity.projectile;

import net.minecraft.core.entity.Entity;
import net.minecraft.core.world.World;

public class ProjectileArrowPurple extends Entity {
	public boolean doesArrowBelongToPlayer;

	public ProjectileArrowPurple(World world, double x, double y, double z) {
		super(world);
		setSize(0.5F, 0.5F);
		setPos(x, y, z);
	}

	/** Points the arrow along the vector at the given speed, turned by up to the spread. */
	public void setHeading(double x, double y, double z, float speed, float spread) {
		double length = Math.sqrt(x * x + y * y + z * z);
		this.xd = (x / length + this.world.rand.nextGaussian() * 0.0075 * spread) * speed;
		this.yd = (y / length + this.world.rand.nextGaussian() * 0.0075 * spread) * speed;
		this.zd = (z / length + this.world.rand.nextGaussian() * 0.0075 * spread) * speed;
	}

	public void setDoesArrowBelongToPlayer(boolean belongs) {
		this.doesArrowBelongToPlayer = belongs;
	}

	@Override
	public void tick() {
		super.tick();
		move(this.xd, this.yd, this.zd);
		this.yd -= 0.05;
	}
}
