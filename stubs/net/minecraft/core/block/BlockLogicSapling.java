/*
 * Stand-in for the host's sapling logic: a small plant that bone meal grows into a tree (a log
 * column with leaves on top) on the spot.
 */
package net.minecraft.core.block;

import net.minecraft.core.block.material.Materials;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.IBonemealable;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.generate.feature.tree.WorldFeatureTree;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BlockLogicSapling extends BlockLogic implements IBonemealable {
	public BlockLogicSapling(@NotNull Block<?> block) {
		super(block, Materials.PLANT);
	}

	@Override
	public boolean isCubeShaped() {
		return false;
	}

	@Override
	public boolean onBonemealUsed(@NotNull ItemStack itemStack, @Nullable Player player, @NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side, double xHit, double yHit) {
		if (!world.isClientSide) {
			world.setBlockTypeRaw(tilePos, Blocks.AIR);
			new WorldFeatureTree(Blocks.LEAVES_OAK.id(), Blocks.LOG_OAK.id(), 4).place(world, world.rand, tilePos.x(), tilePos.y(), tilePos.z());
			world.notifyBlockChange(tilePos, Blocks.LOG_OAK);
			itemStack.consumeItem(player);
		}
		return true;
	}
}
