/*
 * Acts as a rotatable redstone source whose facing is stored as a side id in its block data, and
 * which powers only the face opposite to that facing, both as a weak and as a direct signal.
 * Placement, removal and the start of a piston move tell blocks within radius 2 through the
 * shell-notify call, while completion of a move uses the full radius-2 notify at the new spot.
 */
package net.minecraft.core.block;

import net.minecraft.core.block.material.Materials;
import net.minecraft.core.block.piston.IMovingBlock;
import net.minecraft.core.block.piston.MovingLine;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class BlockLogicPumpkinRedstone extends BlockLogicVeryRotatable {
	public BlockLogicPumpkinRedstone(@NotNull Block<?> block) {
		super(block, Materials.VEGETABLE);
	}

	@Override
	public void onPlacedByWorld(@NotNull World world, @NotNull TilePosc tilePos) {
		world.notifyShellBlocksInRadiusOfNeighborChange(2, tilePos, block);
	}

	@Override
	public void onRemoved(@NotNull World world, @NotNull TilePosc tilePos, int data) {
		world.notifyShellBlocksInRadiusOfNeighborChange(2, tilePos, block);
	}

	@Override
	public void onMoved(@NotNull World world, @NotNull TilePosc sourcePos, @NotNull TilePosc targetPos, @NotNull IMovingBlock block, int indexInLine, @NotNull MovingLine line) {
		// The source position is notified, not the target, because that is where the signal is
		// going away.
		world.notifyShellBlocksInRadiusOfNeighborChange(2, sourcePos, this.block);
	}

	@Override
	public void onMoveComplete(@NotNull World world, @NotNull TilePosc tilePos) {
		// At move completion the new position is notified with the non-shell radius call.
		world.notifyBlocksInRadiusOfNeighborChange(2, tilePos, block);
	}

	@Override
	public boolean isEmittingDirectSignal(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side) {
		// Direct power uses the same face test, so the single powered face carries strong power
		// too.
		return isEmittingSignal(world, tilePos, side);
	}

	@Override
	public boolean isEmittingSignal(@NotNull WorldSource source, @NotNull TilePosc tilePos, @NotNull Side side) {
		// The block data is read as a side id, so placement or rotation must leave a valid id
		// there.
		Side mySide = Side.fromId(source.getBlockData(tilePos));
		return mySide == side.opposite();
	}

	@Override
	public boolean isSignalSource() {
		return true;
	}

	@Override
	public int getPistonPushReaction(@NotNull World world, @NotNull TilePosc tilePos) {
		return 0;
	}
}
