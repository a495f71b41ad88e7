/*
 * Stand-in for the host's placeable item: an item (not a block's own item) that puts a given block
 * into the world; using it on a block or from an activator places that block.
 */
package net.minecraft.core.item;

import java.util.Random;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogic;
import net.minecraft.core.block.entity.TileEntityActivator;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ItemPlaceable extends Item implements IPlaceable.PlaceableBlock<BlockLogic> {
	protected final @NotNull Block<?> block;

	public ItemPlaceable(@NotNull String name, @NotNull String namespaceId, int id, @NotNull Block<?> block) {
		super(name, namespaceId, id);
		this.block = block;
	}

	@SuppressWarnings("unchecked")
	@Override
	public @NotNull Block<BlockLogic> getBlock() {
		return (Block<BlockLogic>) this.block;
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
