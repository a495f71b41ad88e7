/*
 * Stand-in for the host's flying mob: a mob that moves without gravity, slowed by the air.
 */
package net.minecraft.core.entity;

import net.minecraft.core.world.World;

public abstract class MobFlying extends Mob {
	public MobFlying(World world) {
		super(world);
	}

	@Override
	protected void travel() {
		move(this.xd, this.yd, this.zd);
		this.xd *= 0.91;
		this.yd *= 0.91;
		this.zd *= 0.91;
	}
}
