/*
 * Stand-in for the host's block item: the item of a block, under the block's id and key; using it
 * on a block or from an activator places the block.
 */
package net.minecraft.core.item.block;

import java.util.Random;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogic;
import net.minecraft.core.block.entity.TileEntityActivator;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.IPlaceable;
import net.minecraft.core.item.Item;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Wraps a block as an item registered under the block's key and id; both use hooks pass their
 * arguments to IPlaceable.PlaceableBlock's placeOnBlock and placeByActivator.
 */
public class ItemBlock<T extends BlockLogic> extends Item implements IPlaceable.PlaceableBlock<T> {
	protected final @NotNull Block<T> block;

	public ItemBlock(@NotNull Block<T> block) {
		super(block.getKey(), block.id());
		this.block = block;
	}

	@Override
	public @NotNull Block<T> getBlock() {
		return this.block;
	}

	@Override
	public boolean onUseOnBlock(@NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc blockPos, @NotNull Side side, double xHit, double yHit) {
		return placeOnBlock(selfStack, world, player, blockPos, side, xHit, yHit);
	}

	@Override
	public void onUseByActivator(@NotNull ItemStack selfStack, @NotNull World world, @NotNull TileEntityActivator activator, @NotNull Random random, @NotNull TilePosc blockPos, @NotNull Direction direction, double offX, double offY, double offZ) {
		placeByActivator(selfStack, world, activator, random, blockPos, direction, offX, offY, offZ);
	}
}
