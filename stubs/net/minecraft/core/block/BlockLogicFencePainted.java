/*
 * Stand-in for the host's painted fence logic: a plank fence whose block data holds its colour.
 */
package net.minecraft.core.block;

import net.minecraft.core.util.helper.DyeColor;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class BlockLogicFencePainted extends BlockLogicFence {
	public BlockLogicFencePainted(@NotNull Block<?> block) {
		super(block);
	}

	@Override
	public void setColor(@NotNull World world, @NotNull TilePosc pos, @NotNull DyeColor color) {
		world.setBlockDataNotify(pos, color.id);
	}
}
