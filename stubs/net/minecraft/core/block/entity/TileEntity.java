/*
 * Stand-in for the host's tile entity base: the extra state a block keeps at one position, bound
 * to its world and position, ticked by the world and saved to NBT through its additional data.
 */
package net.minecraft.core.block.entity;

import com.mojang.nbt.tags.CompoundTag;

import net.minecraft.core.block.motion.CarriedBlock;
import net.minecraft.core.net.packet.Packet;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TileEntity {
	public @Nullable World worldObj;
	public @NotNull TilePos tilePos = new TilePos();
	/** The carried block holding this tile entity while it is out of the world. */
	public @Nullable CarriedBlock carriedBlock;
	private boolean invalid;

	public void validate() {
		this.invalid = false;
	}

	public void invalidate() {
		this.invalid = true;
	}

	public boolean isInvalid() {
		return this.invalid;
	}

	/** Marks the tile entity as changed, to be saved; the stand-in saves on demand. */
	public void setChanged() {
	}

	/** The packet that tells clients the tile entity's state; plain tile entities send none. */
	public @Nullable Packet getDescriptionPacket() {
		return null;
	}

	/** Spills what the tile entity holds at a position; plain tile entities hold nothing. */
	public void dropContents(@NotNull World world, int x, int y, int z) {
	}

	public void writeToNBT(@NotNull CompoundTag tag) {
		tag.putString("id", getClass().getSimpleName());
		tag.putInt("x", this.tilePos.x);
		tag.putInt("y", this.tilePos.y);
		tag.putInt("z", this.tilePos.z);
		writeAdditionalData(tag);
	}

	public void readFromNBT(@NotNull CompoundTag tag) {
		this.tilePos.set(tag.getInteger("x"), tag.getInteger("y"), tag.getInteger("z"));
		readAdditionalData(tag);
	}

	public void tick() {
	}

	public void readAdditionalData(@NotNull CompoundTag tag) {
	}

	public void writeAdditionalData(@NotNull CompoundTag tag) {
	}

	@Override
	public String toString() {
		return getClass().getSimpleName();
	}
}
