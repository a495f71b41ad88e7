/*
 * Stand-in for the host's activator (dispenser) tile entity: the block faces the direction its data
 * names, and activating it with a stack either fires the item out (a dispensable item) from just in
 * front of its face, or has the item used on the tile in front of it.
 */
package net.minecraft.core.block.entity;

import net.minecraft.core.item.IDispensable;
import net.minecraft.core.item.Item;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;

public class TileEntityActivator extends TileEntity {
	public @NotNull Direction getFacing() {
		return Direction.fromId(this.worldObj.getBlockData(this.tilePos) % Direction.count);
	}

	public void activate(@NotNull ItemStack stack) {
		World world = this.worldObj;
		Direction direction = getFacing();
		Item item = stack.getItem();
		double x = this.tilePos.x + 0.5 + direction.offsetX() * 0.6;
		double y = this.tilePos.y + 0.5 + direction.offsetY() * 0.6;
		double z = this.tilePos.z + 0.5 + direction.offsetZ() * 0.6;
		if (item instanceof IDispensable dispensable) {
			dispensable.onDispensed(stack, world, world.rand, direction, x, y, z);
		} else {
			item.onUseByActivator(stack, world, this, world.rand, this.tilePos, direction, x - this.tilePos.x, y - this.tilePos.y, z - this.tilePos.z);
		}
	}
}
