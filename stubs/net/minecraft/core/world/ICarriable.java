/*
 * Stand-in for the host's carriable: something an entity holds, which it can place back into the
 * world, drop, tick while held, and save.
 */
package net.minecraft.core.world;

import com.mojang.nbt.tags.CompoundTag;

import net.minecraft.core.entity.Entity;
import net.minecraft.core.util.helper.MathHelper;
import net.minecraft.core.util.helper.Side;

public interface ICarriable {
	boolean tryPlace(World world, Entity holder, int blockX, int blockY, int blockZ, Side side, double xPlaced, double yPlaced);

	void drop(World world, Entity holder);

	void writeToNBT(CompoundTag tag);

	void readFromNBT(CompoundTag tag);

	void heldTick(World world, Entity holder);

	/** Tries to place the carried thing in the holder's cell, against the block above, then below, then each side. */
	static boolean tryPlaceAroundHolder(ICarriable carriable, World world, Entity holder) {
		int x = MathHelper.floor(holder.x);
		int y = MathHelper.floor(holder.y);
		int z = MathHelper.floor(holder.z);
		for (Side side : Side.sides) {
			if (carriable.tryPlace(world, holder, x - side.offsetX(), y - side.offsetY(), z - side.offsetZ(), side, 0.5, 0.5)) {
				return true;
			}
		}
		return false;
	}
}
