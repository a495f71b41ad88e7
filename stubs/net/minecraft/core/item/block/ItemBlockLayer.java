/*
 * Stand-in for the host's layer block item (ash and snow layers): used on a layer of its block that
 * is not yet full, it adds a layer (the data counts layers above the first, up to 7); elsewhere it
 * places a new layer, beside the clicked block when that one cannot take it (a full layer of its
 * own block counts as taken, though its material lets blocks be put in it).
 */
package net.minecraft.core.item.block;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogic;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.IAccumulatable;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ItemBlockLayer<T extends BlockLogic> extends ItemBlock<T> implements IAccumulatable<T> {
	public static final int MAX_DATA = 7;

	public ItemBlockLayer(@NotNull Block<T> block) {
		super(block);
	}

	@Override
	public boolean onUseOnBlock(@NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc blockPos, @NotNull Side side, double xHit, double yHit) {
		return placeOnBlock(selfStack, world, player, blockPos, side, xHit, yHit);
	}

	@Override
	public boolean shouldShiftOutOf(@NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc blockPos, @NotNull Side side, double xHit, double yHit) {
		return world.getBlockType(blockPos) == this.block && world.getBlockData(blockPos) >= MAX_DATA
			|| IAccumulatable.super.shouldShiftOutOf(selfStack, world, player, blockPos, side, xHit, yHit);
	}

	@Override
	public boolean canAccumulateInto(@NotNull ItemStack selfStack, @NotNull Block<?> block, int meta, @NotNull Side side, double xHit, double yHit) {
		return block == this.block && meta < MAX_DATA;
	}

	@Override
	public @NotNull BlockDataResult getAccumulationResult(@NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc tilePos, @NotNull Side side, double xHit, double yHit, @NotNull BlockDataResult original) {
		original.data++;
		// The grown layer must not close over an entity: its box reaches (layers / 8) up.
		original.bounds.setMin(0, 0, 0).setMax(1, (original.data + 1) / 8.0, 1);
		return original;
	}
}
