/*
 * Stand-in for the host's minecart: an entity of a minecart's size standing where it is put.
 */
package net.minecraft.core.entity.vehicle;

import net.minecraft.core.entity.Entity;
import net.minecraft.core.world.World;

public class EntityMinecart extends Entity {
	public EntityMinecart(World world, double x, double y, double z) {
		super(world);
		setSize(0.98F, 0.7F);
		setPos(x, y, z);
	}
}
