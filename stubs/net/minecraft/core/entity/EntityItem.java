/*
 * Stand-in for the host's item entity: a stack lying in the world, falling onto the ground and
 * floating up in water; a mesh that siphons it marks it with its direction.
 */
package net.minecraft.core.entity;

import net.minecraft.core.block.entity.TileEntityMesh;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EntityItem extends Entity {
	public @NotNull ItemStack item;
	public int pickupDelay = 10;
	public @NotNull Direction siphonDirection = Direction.NONE;
	public @Nullable TileEntityMesh meshSiphoning;

	public EntityItem(World world, double x, double y, double z, @NotNull ItemStack item) {
		super(world);
		this.item = item;
		setSize(0.25F, 0.25F);
		this.heightOffset = this.bbHeight / 2.0F;
		setPos(x, y, z);
	}

	@Override
	public void tick() {
		super.tick();
		if (this.pickupDelay > 0) {
			this.pickupDelay--;
		}
		if (isInWater() && this.meshSiphoning == null) {
			this.yd = Math.min(this.yd + 0.01, 0.02);
		} else if (this.meshSiphoning == null) {
			this.yd -= 0.04;
		}
		move(this.xd, this.yd, this.zd);
		this.xd *= 0.98;
		this.yd *= 0.98;
		this.zd *= 0.98;
	}

	@Override
	public String toString() {
		return super.toString() + " holding " + this.item;
	}
}
