/*
 * Stand-in for the host's carried block: a block id, its data and tile entity held by an entity,
 * which it can place back into the world or drop.
 */
package net.minecraft.core.block.motion;

import com.mojang.nbt.tags.CompoundTag;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.enums.EnumDropCause;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.ICarriable;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CarriedBlock implements ICarriable, ICarriedBlock {
	public final @Nullable Entity holder;
	public int blockId;
	public int metadata;
	public @Nullable TileEntity entity;

	public CarriedBlock(@Nullable Entity holder, int blockId, int metadata, @Nullable TileEntity entity) {
		this.holder = holder;
		this.blockId = blockId;
		this.metadata = metadata;
		this.entity = entity;
	}

	public CarriedBlock(@Nullable Entity holder, @NotNull Block<?> block, int metadata, @Nullable TileEntity entity) {
		this(holder, block.id(), metadata, entity);
	}

	@Override
	public @NotNull Block<?> block() {
		Block<?> block = Blocks.getBlock(this.blockId);
		return block == null ? Blocks.AIR : block;
	}

	@Override
	public int metadata() {
		return this.metadata;
	}

	@Override
	public @Nullable TileEntity entity() {
		return this.entity;
	}

	@Override
	public boolean tryPlace(World world, Entity holder, int blockX, int blockY, int blockZ, Side side, double xPlaced, double yPlaced) {
		TilePos pos = new TilePos(blockX + side.offsetX(), blockY + side.offsetY(), blockZ + side.offsetZ());
		if (!world.canPlaceInsideBlock(pos)) {
			return false;
		}
		world.setBlockTypeDataEntity(pos, block(), this.metadata, this.entity);
		world.notifyBlockChange(pos, block());
		return true;
	}

	@Override
	public void drop(World world, Entity holder) {
		if (!ICarriable.tryPlaceAroundHolder(this, world, holder)) {
			block().dropWithCause(world, EnumDropCause.WORLD, new TilePos((int) Math.floor(holder.x), (int) Math.floor(holder.y), (int) Math.floor(holder.z)), this.metadata, this.entity, null);
		}
	}

	@Override
	public void writeToNBT(CompoundTag tag) {
		tag.putShort("Tile", (short) this.blockId);
		tag.putShort("TileData", (short) this.metadata);
	}

	@Override
	public void readFromNBT(CompoundTag tag) {
		this.blockId = tag.getShort("Tile");
		this.metadata = tag.getShort("TileData");
	}

	@Override
	public void heldTick(World world, Entity holder) {
	}
}
