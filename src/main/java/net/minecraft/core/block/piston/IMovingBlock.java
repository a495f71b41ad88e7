/*
 * Gets and sets, in pairs, the block type, data value and optional tile entity of a block held
 * while it moves.
 */
package net.minecraft.core.block.piston;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.entity.TileEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IMovingBlock {
	@NotNull
	Block<?> getBlockType();

	int getBlockData();

	@Nullable
	TileEntity getTileEntity();

	void setBlockType(@NotNull Block<?> type);

	void setBlockData(int data);

	void setTileEntity(@Nullable TileEntity entity);
}
