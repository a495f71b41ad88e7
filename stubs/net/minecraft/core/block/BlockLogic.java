/*
 * Stand-in for the host's block logic base: the behaviour a block type hands its questions to.
 * The defaults are those of a plain full solid cube that drops itself.
 */
package net.minecraft.core.block;

import java.util.List;
import java.util.Random;

import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.block.material.Material;
import net.minecraft.core.block.material.MaterialGas;
import net.minecraft.core.block.motion.CarriedBlock;
import net.minecraft.core.block.piston.IMovingBlock;
import net.minecraft.core.block.piston.MovingLine;
import net.minecraft.core.block.support.FullSupport;
import net.minecraft.core.block.support.ISupport;
import net.minecraft.core.block.support.PartialSupport;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.enums.EnumDropCause;
import net.minecraft.core.item.Item;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.primitives.AABBd;
import org.joml.primitives.AABBdc;

public class BlockLogic {
	public final @NotNull Block<?> block;
	public final @NotNull Material material;
	protected @NotNull AABBd bounds = new AABBd(0, 0, 0, 1, 1, 1);

	public BlockLogic(@NotNull Block<?> block, @NotNull Material material) {
		this.block = block;
		this.material = material;
	}

	public void setBlockBounds(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
		this.bounds = new AABBd(minX, minY, minZ, maxX, maxY, maxZ);
	}

	public @NotNull AABBdc getBoundsFromState(@NotNull WorldSource source, @NotNull TilePosc tilePos) {
		return this.bounds;
	}

	/** Only blocks of a solid material stop entities. */
	public @Nullable AABBdc getCollisionAABB(@NotNull WorldSource source, @NotNull TilePosc tilePos) {
		return this.material.isSolid() ? at(getBoundsFromState(source, tilePos), tilePos) : null;
	}

	public @NotNull AABBdc getSelectionAABB(@NotNull WorldSource source, @NotNull TilePosc tilePos) {
		return at(getBoundsFromState(source, tilePos), tilePos);
	}

	private static @NotNull AABBd at(@NotNull AABBdc box, @NotNull TilePosc pos) {
		return new AABBd(box.minX(), box.minY(), box.minZ(), box.maxX(), box.maxY(), box.maxZ()).translate(pos.x(), pos.y(), pos.z());
	}

	public void getCollisionAABBs(@NotNull World world, @NotNull TilePosc tilePos, @NotNull AABBdc aabb, @NotNull List<@NotNull AABBdc> aabbList) {
		addIntersectingBoundingBox(aabb, getCollisionAABB(world, tilePos), aabbList);
	}

	protected void addIntersectingBoundingBox(@NotNull AABBdc query, @Nullable AABBdc box, @NotNull List<@NotNull AABBdc> aabbList) {
		if (box != null && query.minX() < box.maxX() && query.maxX() > box.minX() && query.minY() < box.maxY() && query.maxY() > box.minY() && query.minZ() < box.maxZ() && query.maxZ() > box.minZ()) {
			aabbList.add(box);
		}
	}

	public @NotNull ISupport getSupport(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side) {
		return isCubeShaped() && this.material.isSolid() ? FullSupport.INSTANCE : PartialSupport.INSTANCE;
	}

	public boolean isSolidRender() {
		return true;
	}

	public boolean isCubeShaped() {
		return true;
	}

	public boolean isClimbable(@NotNull World world, @NotNull TilePosc pos) {
		return false;
	}

	public int tickDelay() {
		return 10;
	}

	public void updateTick(@NotNull World world, @NotNull TilePosc pos, @NotNull Random rand, boolean isRandomTick) {
	}

	/** Whether the block may stand at the position: what stands there now is replaceable. */
	public boolean canPlaceAt(@NotNull World world, @NotNull TilePosc tilePos) {
		return world.getBlockType(tilePos).getMaterial().isReplaceable();
	}

	public boolean canPlaceOnSide(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side) {
		return canPlaceAt(world, tilePos);
	}

	public boolean canStay(@NotNull World world, @NotNull TilePosc pos) {
		return true;
	}

	public int getPlacedData(@Nullable Player player, @NotNull ItemStack itemStack, @NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side, double xHit, double yHit) {
		return itemStack.getMetadata();
	}

	public void onPlacedByWorld(@NotNull World world, @NotNull TilePosc tilePos) {
	}

	public void onPlacedOnSide(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side, double xHit, double yHit) {
	}

	public void onPlacedByMob(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side, @NotNull Mob mob, double xHit, double yHit) {
	}

	public void onRemoved(@NotNull World world, @NotNull TilePosc tilePos, int data) {
	}

	public void onNeighborChanged(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Block<?> block) {
	}

	public void onEntityCollision(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Entity entity) {
	}

	public void onMoved(@NotNull World world, @NotNull TilePosc sourcePos, @NotNull TilePosc targetPos, @NotNull IMovingBlock block, int indexInLine, @NotNull MovingLine line) {
	}

	public void onMovingNeighborChanged(@NotNull World world, @NotNull TilePosc tilePos, @NotNull IMovingBlock block, int indexInLine, @NotNull MovingLine line, @NotNull Block<?> source) {
	}

	public void onMoveComplete(@NotNull World world, @NotNull TilePosc tilePos) {
	}

	public void onFlung(@NotNull World world, @NotNull TilePosc tilePos, int data, @NotNull CarriedBlock carried) {
	}

	public void onDestroyedByPlayer(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side, int data, @NotNull Player player, @Nullable Item item) {
	}

	public void triggerEvent(@NotNull World world, @NotNull TilePosc tilePos, int index, int eventData) {
	}

	public boolean onBonemealUsed(@NotNull ItemStack itemStack, @Nullable Player player, @NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side, double xHit, double yHit) {
		return false;
	}

	public boolean isSignalSource() {
		return false;
	}

	public boolean isEmittingSignal(@NotNull WorldSource source, @NotNull TilePosc tilePos, @NotNull Side side) {
		return false;
	}

	public boolean isEmittingDirectSignal(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side) {
		return false;
	}

	/** 0 moves with a piston, 1 breaks in its way, 2 stops it, as the material says. */
	public int getPistonPushReaction(@NotNull World world, @NotNull TilePosc tilePos) {
		return this.material.getPushReaction();
	}

	/** A block drops itself; a gas (air, fire) drops nothing. */
	public @NotNull ItemStack @Nullable [] getBreakResult(@NotNull World world, @NotNull EnumDropCause dropCause, int data, @Nullable TileEntity tileEntity) {
		return this.material instanceof MaterialGas ? null : new ItemStack[]{new ItemStack(this.block)};
	}

	public @NotNull ItemStack @Nullable [] getBreakResult(@NotNull World world, @NotNull EnumDropCause dropCause, @NotNull TilePosc tilePos, int data, @Nullable TileEntity tileEntity) {
		return getBreakResult(world, dropCause, data, tileEntity);
	}

	/** Drops what getBreakResult gives as item entities at the position. */
	public void dropWithCause(@NotNull World world, @NotNull EnumDropCause dropCause, @NotNull TilePosc tilePos, int data, @Nullable TileEntity tileEntity, @Nullable Player player) {
		ItemStack[] drops = getBreakResult(world, dropCause, tilePos, data, tileEntity);
		if (drops == null || world.isClientSide) {
			return;
		}
		for (ItemStack drop : drops) {
			world.dropItem(tilePos.x() + 0.5, tilePos.y() + 0.5, tilePos.z() + 0.5, drop);
		}
	}

	public @NotNull String getLanguageKey(int data) {
		return this.block.getKey();
	}

	public boolean suffocatesEntities(@NotNull WorldSource source, @NotNull TilePosc pos, @NotNull Class<? extends Entity> entity) {
		return isCubeShaped() && this.material.isSolid();
	}

	public boolean pushesEntities(@NotNull WorldSource source, @NotNull TilePosc pos, @NotNull Class<? extends Entity> entity) {
		return isCubeShaped() && this.material.isSolid();
	}

	public boolean canBoostMinecarts(@NotNull WorldSource source, @NotNull TilePosc pos) {
		return false;
	}
}
