/*
 * Stand-in for the host's primed TNT: an entity that counts down its fuse and then goes.
 */
package net.minecraft.core.entity;

import net.minecraft.core.world.World;

public class EntityPrimedTNT extends Entity {
	public int fuse = 80;

	public EntityPrimedTNT(World world, double x, double y, double z) {
		super(world);
		setSize(0.98F, 0.98F);
		this.heightOffset = this.bbHeight / 2.0F;
		setPos(x, y, z);
	}

	@Override
	public void tick() {
		super.tick();
		this.yd -= 0.04;
		move(this.xd, this.yd, this.zd);
		if (--this.fuse <= 0) {
			remove();
		}
	}
}
