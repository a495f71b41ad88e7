/*
 * Is the placeholder block that fills a cell while a piston moves a block through it. Nearly every
 * query looks for a TileEntityMovingPistonBlock at the same position. Collision uses the tile
 * entity's stored boxes. Signals and entity pushing are reported as those of the carried block,
 * but only once the tile entity is in its final tick. Without such a tile entity the placeholder
 * has no collision, emits nothing, pushes nothing and, on the server, turns itself into air when a
 * neighbour changes. It cannot be placed, and has hardness -1.
 */
package net.minecraft.core.block.piston;

import java.util.List;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogic;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.block.material.Materials;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.enums.EnumDropCause;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.primitives.AABBd;
import org.joml.primitives.AABBdc;

public class BlockLogicPistonMoving extends BlockLogic {
	public BlockLogicPistonMoving(Block<?> container) {
		super(container, Materials.PISTON);
		container.withHardness(-1.0f);
		container.withEntity(null);
	}

	@Override
	public void onRemoved(@NotNull World world, @NotNull TilePosc tilePos, int data) {
		// Removing the placeholder calls the tile entity's finalTick instead of the default
		// removal. Only a cell without a moving tile entity falls back to super.
		if (world.getTileEntity(tilePos) instanceof TileEntityMovingPistonBlock moving) {
			moving.finalTick();
		} else {
			super.onRemoved(world, tilePos, data);
		}
	}

	@Override
	public boolean canPlaceAt(@NotNull World world, @NotNull TilePosc tilePos) {
		return false;
	}

	@Override
	public boolean canPlaceOnSide(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side) {
		return false;
	}

	@Override
	public boolean isSolidRender() {
		return false;
	}

	@Override
	public boolean isCubeShaped() {
		return false;
	}

	@Override
	public boolean pushesEntities(@NotNull WorldSource source, @NotNull TilePosc tilePos, @NotNull Class<? extends Entity> entityClass) {
		if (source.getTileEntity(tilePos) instanceof TileEntityMovingPistonBlock moving) {
			// Before the final tick the placeholder never pushes entities; during it, the answer
			// is the carried block's own.
			if (!moving.isInFinalTick()) {
				return false;
			}
			return moving.movingBlock.pushesEntities(source, tilePos, entityClass);
		}
		return false;
	}

	@Override
	public boolean isEmittingSignal(@NotNull WorldSource source, @NotNull TilePosc tilePos, @NotNull Side side) {
		// Signals follow the same rule: none until the final tick, then whatever the carried block
		// emits.
		if (source.getTileEntity(tilePos) instanceof TileEntityMovingPistonBlock moving) {
			if (!moving.isInFinalTick()) {
				return false;
			}
			return moving.movingBlock.isEmittingSignal(source, tilePos, side);
		}
		return false;
	}

	@Override
	public boolean isEmittingDirectSignal(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side) {
		if (world.getTileEntity(tilePos) instanceof TileEntityMovingPistonBlock moving) {
			if (!moving.isInFinalTick()) {
				return false;
			}
			return moving.movingBlock.isEmittingDirectSignal(world, tilePos, side);
		}
		return false;
	}

	@Override
	public ItemStack[] getBreakResult(@NotNull World world, @NotNull EnumDropCause dropCause, int data, @Nullable TileEntity tileEntity) {
		// The placeholder has no drops of its own; dropWithCause drops the carried block's items
		// instead.
		return null;
	}

	@Override
	public void dropWithCause(@NotNull World world, @NotNull EnumDropCause dropCause, @NotNull TilePosc tilePos, int data, @Nullable TileEntity tileEntity, @Nullable Player player) {
		// Drops happen only on the server, through the carried block with WORLD cause, passing the
		// placeholder's data value.
		if (world.isClientSide) {
			return;
		}
		if (world.getTileEntity(tilePos) instanceof TileEntityMovingPistonBlock moving) {
			moving.movingBlock().dropWithCause(world, EnumDropCause.WORLD, tilePos, data,null,null);
		}
	}

	@Override
	public void onNeighborChanged(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Block<?> block) {
		if (world.isClientSide) {
			return;
		}
		// A placeholder left without its tile entity removes itself on the next neighbour change.
		if (!(world.getTileEntity(tilePos) instanceof TileEntityMovingPistonBlock)) {
			world.setBlockType(tilePos, Blocks.AIR);
		}
	}

	@Override
	public void getCollisionAABBs(@NotNull World world, @NotNull TilePosc tilePos, @NotNull AABBdc aabb, @NotNull List<@NotNull AABBdc> aabbList) {
		if (!(world.getTileEntity(tilePos) instanceof TileEntityMovingPistonBlock moving)) {
			return;
		}
		// The tile entity's boxes are added as stored, without translation to this position.
		for (AABBd collision : moving.collisions) {
			super.addIntersectingBoundingBox(aabb, collision, aabbList);
		}
		// While the source piston retracts and its carried block is a piston base, two more boxes
		// are added at this cell: the base collision shape, built from the head thickness of the
		// matching head type, and a full cube.
		final boolean isRetractingPiston = !moving.isExtending && moving.isSourcePiston;
		if (isRetractingPiston && moving.movingBlock.getLogic() instanceof BlockLogicPistonBase base) {
			final double thickness = PistonCommon.HEAD_BLOCK_MAP[base.typeId].getLogic().headThickness;
			final AABBd baseCollision = PistonCommon.getBaseCollision(moving.direction, thickness).translate(tilePos.x(), tilePos.y(), tilePos.z());
			super.addIntersectingBoundingBox(aabb, baseCollision, aabbList);
			super.addIntersectingBoundingBox(aabb, new AABBd(0.0,0.0,0.0,1.0,1.0,1.0).translate(tilePos.x(),tilePos.y(),tilePos.z()),aabbList);
		}
	}

	@Override
	public @NotNull AABBdc getBoundsFromState(@NotNull WorldSource source, @NotNull TilePosc tilePos) {
		if (source.getTileEntity(tilePos) instanceof TileEntityMovingPistonBlock piston) {
			// Bounds come from the tile entity; without one, the default bounds are used.
			return piston.bounds;
		}
		return super.getBoundsFromState(source, tilePos);
	}

	@Override
	public int getPistonPushReaction(@NotNull World world, @NotNull TilePosc tilePos) {
		// Always 2, whatever the tile entity holds.
		return 2;
	}
}
