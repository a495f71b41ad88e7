/*
 * Defines the piston head block: its collision shape, outline and support come from a head plate
 * plus a centred shaft along the stored direction, and it can never be placed directly. An
 * attached head finds its base one step behind it, opposite the stored direction, and treats it as
 * its pair only if PAIR_COMPARISON of the XOR of both data values is zero. Neighbour changes are
 * forwarded to that base. Removal marks the base detached, and player breaking removes the base
 * and drops it. Drops and pick-block results depend on whether the head is detached, and pickup
 * turns the head into a CarriedPistonHead that keeps only its type.
 */
package net.minecraft.core.block.piston;

import java.util.List;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogic;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.block.material.Materials;
import net.minecraft.core.block.support.FullSupport;
import net.minecraft.core.block.support.ISupport;
import net.minecraft.core.block.support.PartialSupport;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.enums.EnumDropCause;
import net.minecraft.core.item.Item;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.ICarriable;
import net.minecraft.core.world.ICarrySource;
import net.minecraft.core.world.World;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;
import org.joml.primitives.AABBd;
import org.joml.primitives.AABBdc;

public class BlockLogicPistonHead extends BlockLogic implements ICarrySource {
	/**
	 * Depth of the head plate as a fraction of a block along the facing axis;
	 * BlockLogicPistonMoving also reads it through HEAD_BLOCK_MAP for retracting bases.
	 */
	final double headThickness;
	/**
	 * Side length of the square shaft cross-section, centred on the block's middle.
	 */
	final double shaftThickness;

	public BlockLogicPistonHead(Block<?> block, double headThickness, double shaftThickness) {
		super(block, Materials.PISTON);
		block.withHardness(0.5f);
		this.headThickness = headThickness;
		this.shaftThickness = shaftThickness;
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
	public @NotNull ISupport getSupport(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side) {
		final int data = PistonCommon.getValidatedHeadData(world, tilePos);
		// The face whose id equals the stored direction, the outer face of the plate, gives full
		// support; every other face gives only partial support.
		return PistonCommon.DIRECTION.get(data) == side.id ? FullSupport.INSTANCE : PartialSupport.INSTANCE;
	}

	@Override
	public boolean canPlaceAt(@NotNull World world, @NotNull TilePosc tilePos) {
		// Heads are never placed by normal block placement; CarriedPistonHead puts them in the
		// world with setBlockType instead.
		return false;
	}

	@Override
	public boolean canPlaceOnSide(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side) {
		return false;
	}

	@Override
	public void getCollisionAABBs(@NotNull World world, @NotNull TilePosc tilePos, @NotNull AABBdc aabb, @NotNull List<@NotNull AABBdc> aabbList) {
		// Trace with headThickness 0.25 facing up (positive): head spans y 0.75..1 and shaft spans
		// y -0.25..0.75, reaching a quarter block down into the base cell. Facing down (negative):
		// head spans 0..0.25 and shaft spans 0.25..1.25. The other two axes keep 0..1 for the head
		// and 0.5±half the shaft width for the shaft.
		final double halvedShaft = shaftThickness / 2.0;
		final Vector3d hmin = new Vector3d(0.0);
		final Vector3d hmax = new Vector3d(1.0);
		final Vector3d smin = new Vector3d(0.5 - halvedShaft);
		final Vector3d smax = new Vector3d(0.5 + halvedShaft);
		final Direction dir = Direction.fromId(PistonCommon.DIRECTION.get(PistonCommon.getValidatedHeadData(world, tilePos)));
		final int cidx = dir.componentIndex();
		final boolean neg = dir.isNegative();
		if (neg) {
			hmax.setComponent(cidx, headThickness);
		} else {
			hmin.setComponent(cidx, 1.0 - headThickness);
		}
		final double sstart = neg ? headThickness : -headThickness;
		smin.setComponent(cidx, sstart);
		smax.setComponent(cidx,sstart + 1.0);
		// Both boxes are built in block-local space and moved to world space, because the query
		// box aabb is in world coordinates.
		final Vector3d pos = new Vector3d(tilePos.vec());
		addIntersectingBoundingBox(aabb, new AABBd(hmin, hmax).translate(pos), aabbList);
		addIntersectingBoundingBox(aabb, new AABBd(smin, smax).translate(pos), aabbList);
	}

	@Override
	public @NotNull AABBdc getSelectionAABB(@NotNull WorldSource source, @NotNull TilePosc tilePos) {
		// The selection outline is always the full cube, whatever the direction.
		final Vector3d min = new Vector3d(0.0);
		final Vector3d max = new Vector3d(1.0);
		return new AABBd(min, max).translate(new Vector3d(tilePos.vec()));
	}

	@Override
	public @NotNull AABBdc getBoundsFromState(@NotNull WorldSource source, @NotNull TilePosc tilePos) {
		// Unlike the collision shape this holds only the head plate, no shaft, and is returned in
		// block-local coordinates without translation.
		final Vector3d min = new Vector3d(0.0);
		final Vector3d max = new Vector3d(1.0);
		final Direction dir = Direction.fromId(PistonCommon.DIRECTION.get(PistonCommon.getValidatedHeadData(source, tilePos)));
		final int cidx = dir.componentIndex();
		final boolean neg = dir.isNegative();
		if (neg) {
			max.setComponent(cidx, headThickness);
		} else {
			min.setComponent(cidx, 1.0 - headThickness);
		}
		return new AABBd(min, max);
	}

	@Override
	public void onNeighborChanged(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Block<?> block) {
		final int data = PistonCommon.getValidatedHeadData(world, tilePos);
		// A detached head has no base to forward to.
		if (PistonCommon.IS_DETACHED.bool(data)) {
			return;
		}
		// The base sits one step behind the head, opposite the facing direction.
		final TilePos bpos = new TilePos(tilePos).sub(Direction.fromId(PistonCommon.DIRECTION.get(data)));
		if (!(world.getBlockType(bpos).getLogic() instanceof BlockLogicPistonBase)) {
			return;
		}
		int bdat = PistonCommon.fixLegacyBaseData(world, bpos);
		// A non-zero result means head and base disagree in the compared fields, so this base is
		// not treated as this head's pair.
		if (PistonCommon.PAIR_COMPARISON.get(data ^ bdat) != 0) {
			return;
		}
		// The matched base is told of the change as if it came from its own neighbour.
		world.getBlockType(bpos).onNeighborChanged(world, bpos, block);
	}

	@Override
	public int getPistonPushReaction(@NotNull World world, @NotNull TilePosc tilePos) {
		// An attached head reports 2, the same value as a moving piston block; a detached head
		// reports 0.
		return PistonCommon.IS_DETACHED.bool(PistonCommon.getValidatedHeadData(world, tilePos)) ? 0 : 2;
	}

	@Override
	public void onRemoved(@NotNull World world, @NotNull TilePosc tilePos, int data) {
		// Works from the data of the block that was removed, not from the world, since the cell
		// may already hold something else.
		data = PistonCommon.validateHeadData(data);
		if (PistonCommon.IS_DETACHED.bool(data)) {
			return;
		}
		final TilePos bpos = new TilePos(tilePos).sub(Direction.fromId(PistonCommon.DIRECTION.get(data)));
		if (!(world.getBlockType(bpos).getLogic() instanceof BlockLogicPistonBase)) {
			return;
		}
		int bdat = PistonCommon.fixLegacyBaseData(world, bpos);
		if (PistonCommon.PAIR_COMPARISON.get(data ^ bdat) != 0) {
			return;
		}
		// The paired base is marked detached. A type 1 base is replaced by a plain PISTON_BASE
		// with type 0, and any other base keeps its block and only gets the new data.
		bdat = PistonCommon.IS_DETACHED.set(bdat, 1);
		if (PistonCommon.TYPE.get(bdat) == PistonCommon.TYPE_STICKY) { // Check for slime
			bdat = PistonCommon.TYPE.set(bdat, PistonCommon.TYPE_NORMAL); // Becomes a plain piston base
			world.setBlockTypeData(bpos, Blocks.PISTON_BASE, bdat);
		} else {
			world.setBlockData(bpos, bdat);
		}
		// The base is marked dirty and gets block event 2 after its data changes.
		world.markBlockDirty(bpos);
		world.triggerEvent(bpos, PistonCommon.EVENT_DETACH, 0);
	}

	@Override
	public void onDestroyedByPlayer(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side, int data, @NotNull Player player,@Nullable Item item) {
		data = PistonCommon.validateHeadData(data);
		if (PistonCommon.IS_DETACHED.bool(data)) {
			return;
		}
		final TilePos bpos = new TilePos(tilePos).sub(Direction.fromId(PistonCommon.DIRECTION.get(data)));
		if (!(world.getBlockType(bpos).getLogic() instanceof BlockLogicPistonBase)) {
			return;
		}
		int bdat = PistonCommon.fixLegacyBaseData(world, bpos);
		// The base's detached bit is cleared first, so both the pair comparison and the drop below
		// use the base data as if attached.
		bdat = PistonCommon.IS_DETACHED.set(bdat, 0);
		if (PistonCommon.PAIR_COMPARISON.get(data ^ bdat) != 0) {
			return;
		}
		// The logic is read before the cell becomes air, since afterwards getBlockType would
		// return air.
		final BlockLogic baseLogic = world.getBlockType(bpos).getLogic();
		world.setBlockTypeNotify(bpos, Blocks.AIR);
		// The base drops only in game modes with item drops, using WORLD as the cause and the
		// adjusted base data.
		if (player.gamemode.hasItemDrops()) {
			baseLogic.dropWithCause(world,EnumDropCause.WORLD,bpos,bdat,null, null);
		}
	}

	@Override
	public @NotNull ItemStack @Nullable [] getBreakResult(@NotNull World world, @NotNull EnumDropCause dropCause, @NotNull TilePosc tilePos, int data, @Nullable TileEntity tileEntity) {
		// Pick-block on an attached head gives the base item: the head data with IS_EXTENDED set
		// is passed to the base block of the same TYPE. A detached head gives nothing.
		if (dropCause == EnumDropCause.PICK_BLOCK) {
			if (PistonCommon.IS_DETACHED.bool(data)) {
				return null;
			}
			int baseData = PistonCommon.IS_EXTENDED.set(data, 1);
			return PistonCommon.BASE_BLOCK_MAP[PistonCommon.TYPE.get(data)].getBreakResult(world,dropCause,baseData,null);
		} else {
			// Every other cause goes to the data-only overload, which does not use the position.
			return getBreakResult(world, dropCause, data, tileEntity);
		}
	}

	@Override
	public @NotNull ItemStack @Nullable [] getBreakResult(@NotNull World world, @NotNull EnumDropCause dropCause, int data, @Nullable TileEntity tileEntity) {
		if (dropCause == EnumDropCause.PICK_BLOCK) {
			return null;
		}
		// An attached head drops nothing of its own; breaking it by hand drops the base instead,
		// in onDestroyedByPlayer.
		if (!PistonCommon.IS_DETACHED.bool(data)) {
			return null;
		}
		// Detached drops come from LUT by TYPE: type 0 gives three oak planks, type 1 adds a
		// slimeball, and type 2 gives three crude steel ingots.
		return Result.LUT[PistonCommon.TYPE.get(data)];
	}

	@Override
	public @NotNull ICarriable pickup(@NotNull World world, @NotNull Entity holder, @NotNull TilePosc tilePos) {
		final int hdat = PistonCommon.getValidatedHeadData(world, tilePos);
		// The cell is cleared and neighbours are notified. Only TYPE goes into the carried object,
		// so direction and attachment are dropped.
		world.setBlockType(tilePos,Blocks.AIR);
		world.notifyBlockChange(tilePos,block);
		return new CarriedPistonHead((byte) PistonCommon.TYPE.get(hdat));
	}

	/**
	 * Holds the detached-head drop table, one row per TYPE value.
	 */
	private static class Result {
		static final ItemStack[][] LUT = {
			{new ItemStack(Blocks.PLANKS_OAK, 3)},
			{new ItemStack(Blocks.PLANKS_OAK, 3), new ItemStack(Items.SLIMEBALL)},
			{new ItemStack(Items.INGOT_STEEL_CRUDE, 3)}
		};
	}
}
