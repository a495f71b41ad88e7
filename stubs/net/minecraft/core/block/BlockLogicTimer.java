/*
 * Stand-in for the host's timer logic: data bit 0 picks the axis of the output, bits 2-3 index the
 * period in tickDelayMap and bit 1 is the output; the timer's tile entity flips the output. While
 * the output is on, the timer gives a signal on the two sides of its axis.
 */
package net.minecraft.core.block;

import net.minecraft.core.block.entity.TileEntityTimer;
import net.minecraft.core.block.material.Materials;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class BlockLogicTimer extends BlockLogic {
	public static final long[] tickDelayMap = {10, 20, 40, 80};

	public BlockLogicTimer(@NotNull Block<?> block) {
		super(block, Materials.STONE);
		block.withEntity(TileEntityTimer::new);
	}

	public static @NotNull Side getSideFromMeta(int meta) {
		return (meta & 1) == 0 ? Side.EAST : Side.SOUTH;
	}

	@Override
	public boolean isSignalSource() {
		return true;
	}

	@Override
	public boolean isEmittingSignal(@NotNull WorldSource source, @NotNull TilePosc tilePos, @NotNull Side side) {
		int meta = source.getBlockData(tilePos);
		Side out = getSideFromMeta(meta);
		return (meta & 2) != 0 && (side == out || side == out.opposite());
	}

	@Override
	public boolean isEmittingDirectSignal(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side) {
		return isEmittingSignal(world, tilePos, side);
	}
}
