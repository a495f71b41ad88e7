/*
 * Stand-in for the host's flower logic: a small plant that needs the right block beneath it and
 * breaks off when that block goes.
 */
package net.minecraft.core.block;

import net.minecraft.core.block.material.Materials;
import net.minecraft.core.block.tag.BlockTags;
import net.minecraft.core.enums.EnumDropCause;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class BlockLogicFlower extends BlockLogic {
	public boolean canBeBonemealed = true;

	public BlockLogicFlower(@NotNull Block<?> block) {
		super(block, Materials.PLANT);
		setBlockBounds(0.3, 0, 0.3, 0.7, 0.6, 0.7);
	}

	protected boolean mayPlaceOn(@NotNull Block<?> block) {
		return block.hasTag(BlockTags.GROWS_FLOWERS);
	}

	@Override
	public boolean canPlaceAt(@NotNull World world, @NotNull TilePosc tilePos) {
		return super.canPlaceAt(world, tilePos) && canStay(world, tilePos);
	}

	@Override
	public boolean canStay(@NotNull World world, @NotNull TilePosc pos) {
		return mayPlaceOn(world.getBlockType(pos.down(new TilePos())));
	}

	/** A plant that can no longer stay drops and leaves air. */
	@Override
	public void onNeighborChanged(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Block<?> block) {
		if (!canStay(world, tilePos)) {
			dropWithCause(world, EnumDropCause.WORLD, tilePos, world.getBlockData(tilePos), null, null);
			world.setBlockTypeNotify(tilePos, Blocks.AIR);
		}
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
