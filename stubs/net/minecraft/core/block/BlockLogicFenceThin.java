/*
 * Stand-in for the host's thin fence logic (chainlink, steel): a thin post that reaches toward the
 * sides canConnectTo accepts; subclasses decide what they join.
 */
package net.minecraft.core.block;

import net.minecraft.core.block.material.Material;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.joml.primitives.AABBd;
import org.joml.primitives.AABBdc;

public class BlockLogicFenceThin extends BlockLogic {
	public BlockLogicFenceThin(@NotNull Block<?> block, @NotNull Material material) {
		super(block, material);
	}

	public boolean canConnectTo(@NotNull WorldSource world, @NotNull TilePosc pos, @NotNull Side connectedSide) {
		return false;
	}

	@Override
	public @NotNull AABBdc getBoundsFromState(@NotNull WorldSource source, @NotNull TilePosc tilePos) {
		double min = 0.4375, max = 0.5625;
		return new AABBd(canConnectTo(source, tilePos, Side.WEST) ? 0 : min, 0, canConnectTo(source, tilePos, Side.NORTH) ? 0 : min,
			canConnectTo(source, tilePos, Side.EAST) ? 1 : max, 1, canConnectTo(source, tilePos, Side.SOUTH) ? 1 : max);
	}

	@Override
	public boolean isSolidRender() {
		return false;
	}

	@Override
	public boolean isCubeShaped() {
		return false;
	}
}
