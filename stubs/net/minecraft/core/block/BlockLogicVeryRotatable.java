/*
 * Stand-in for the host's logic of blocks that face any of the six directions: the block data is
 * the id of the side it faces, taken from the side it is placed against.
 */
package net.minecraft.core.block;

import net.minecraft.core.block.material.Material;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BlockLogicVeryRotatable extends BlockLogic {
	public BlockLogicVeryRotatable(@NotNull Block<?> block, @NotNull Material material) {
		super(block, material);
	}

	@Override
	public int getPlacedData(@Nullable Player player, @NotNull ItemStack itemStack, @NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side, double xHit, double yHit) {
		return side.id;
	}
}
