/*
 * Stand-in for the host's block type: a registered id and key with the logic that decides its
 * behaviour, its tags, hardness, friction and the tile entity it makes. The block hands every
 * question about behaviour to its logic.
 */
package net.minecraft.core.block;

import java.util.function.Supplier;

import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.block.entity.TileEntityDispatcher;
import net.minecraft.core.block.material.Material;
import net.minecraft.core.block.motion.CarriedBlock;
import net.minecraft.core.block.piston.IMovingBlock;
import net.minecraft.core.block.piston.MovingLine;
import net.minecraft.core.data.tag.Tag;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.enums.EnumDropCause;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Block<T extends BlockLogic> {
	/** Set while a block is put down by an entity, so placement runs without entity side effects. */
	public static boolean disableNormalEntityLogic = false;

	private final int id;
	private final String key;
	private T logic;
	private boolean ticking;
	public float hardness;
	public double friction = 0.6;
	public boolean isEntityTile;
	private @Nullable Supplier<? extends TileEntity> entitySupplier;

	public Block(String key, int id) {
		this.key = key;
		this.id = id;
	}

	public int id() {
		return this.id;
	}

	public String getKey() {
		return this.key;
	}

	public @NotNull T getLogic() {
		return this.logic;
	}

	public void setLogic(T logic) {
		this.logic = logic;
	}

	/** The logic of a block (null for none). */
	public static @Nullable BlockLogic getLogicClass(@Nullable Block<?> block) {
		return block == null ? null : block.getLogic();
	}

	/** Whether a block's logic is of the given class. */
	public static boolean hasLogicClass(@Nullable Block<?> block, @NotNull Class<?> logicClass) {
		return logicClass.isInstance(getLogicClass(block));
	}

	public Block<T> withHardness(float hardness) {
		this.hardness = hardness;
		return this;
	}

	public Block<T> withEntity(@Nullable Supplier<? extends TileEntity> supplier) {
		this.entitySupplier = supplier;
		this.isEntityTile = supplier != null;
		if (supplier != null) {
			TileEntityDispatcher.register(supplier.get().getClass(), supplier);
		}
		return this;
	}

	public @Nullable TileEntity createTileEntity() {
		return this.entitySupplier == null ? null : this.entitySupplier.get();
	}

	@SafeVarargs
	public final Block<T> withTags(Tag<Block<?>>... tags) {
		for (Tag<Block<?>> tag : tags) {
			tag.add(this);
		}
		return this;
	}

	public boolean hasTag(Tag<Block<?>> tag) {
		return tag.appliesTo(this);
	}

	public void setTicking(boolean ticking) {
		this.ticking = ticking;
	}

	public boolean isTicking() {
		return this.ticking;
	}

	public Material getMaterial() {
		return this.logic.material;
	}

	/** Whether the block is a solid obstacle, as its material says. */
	public boolean solid() {
		return this.logic.material.isSolid();
	}

	/** The side by which the block hangs on another; plain blocks hang on none. */
	public @Nullable Side getAttachedSide(WorldSource source, TilePosc pos) {
		return null;
	}

	public boolean renderAsNormalBlockOnCondition(WorldSource source, TilePosc pos) {
		return this.logic.isSolidRender() && this.logic.isCubeShaped();
	}

	/** How much light the block stops: all of it for an opaque full cube, none otherwise. */
	public int lightBlock() {
		return this.logic.isSolidRender() && this.logic.isCubeShaped() ? 255 : 0;
	}

	public int getPlacedData(@Nullable Mob mob, ItemStack stack, World world, TilePosc pos, Side side, double xHit, double yHit) {
		return this.logic.getPlacedData(mob instanceof Player player ? player : null, stack, world, pos, side, xHit, yHit);
	}

	public void onRemoved(World world, TilePosc pos, int data) {
		this.logic.onRemoved(world, pos, data);
	}

	public void onNeighborChanged(World world, TilePosc pos, Block<?> source) {
		world.notifiedPositions.add(new TilePos(pos.x(), pos.y(), pos.z()));
		this.logic.onNeighborChanged(world, pos, source);
	}

	public void onPlacedByWorld(World world, TilePosc pos) {
		this.logic.onPlacedByWorld(world, pos);
	}

	public void onPlacedOnSide(World world, TilePosc pos, Side side, double xHit, double yHit) {
		this.logic.onPlacedOnSide(world, pos, side, xHit, yHit);
	}

	public void onPlacedByMob(World world, TilePosc pos, Side side, Mob mob, double xHit, double yHit) {
		this.logic.onPlacedByMob(world, pos, side, mob, xHit, yHit);
	}

	public void onMoved(World world, TilePosc source, TilePosc target, IMovingBlock block, int index, MovingLine line) {
		this.logic.onMoved(world, source, target, block, index, line);
	}

	public void onMovingNeighborChanged(World world, TilePosc pos, IMovingBlock block, int index, MovingLine line, Block<?> source) {
		this.logic.onMovingNeighborChanged(world, pos, block, index, line, source);
	}

	public void onFlung(World world, TilePosc pos, int data, CarriedBlock carried) {
		this.logic.onFlung(world, pos, data, carried);
	}

	public boolean isEmittingSignal(WorldSource source, TilePosc pos, Side side) {
		return this.logic.isEmittingSignal(source, pos, side);
	}

	public boolean isEmittingDirectSignal(World world, TilePosc pos, Side side) {
		return this.logic.isEmittingDirectSignal(world, pos, side);
	}

	public int getPistonPushReaction(World world, TilePosc pos) {
		return this.logic.getPistonPushReaction(world, pos);
	}

	public ItemStack[] getBreakResult(World world, EnumDropCause cause, int data, @Nullable TileEntity tileEntity) {
		return this.logic.getBreakResult(world, cause, data, tileEntity);
	}

	public void dropWithCause(World world, EnumDropCause cause, TilePosc pos, int data, @Nullable TileEntity tileEntity, @Nullable Player player) {
		this.logic.dropWithCause(world, cause, pos, data, tileEntity, player);
	}

	public boolean suffocatesEntities(WorldSource source, TilePosc pos, Class<? extends Entity> entity) {
		return this.logic.suffocatesEntities(source, pos, entity);
	}

	public boolean pushesEntities(WorldSource source, TilePosc pos, Class<? extends Entity> entity) {
		return this.logic.pushesEntities(source, pos, entity);
	}

	public boolean canBoostMinecarts(WorldSource source, TilePosc pos) {
		return this.logic.canBoostMinecarts(source, pos);
	}

	@Override
	public String toString() {
		return this.key;
	}

	public boolean canStay(World world, TilePosc pos) {
		return this.logic.canStay(world, pos);
	}

	public boolean canPlaceAt(World world, TilePosc pos) {
		return this.logic.canPlaceAt(world, pos);
	}

	public void updateTick(World world, TilePosc pos, java.util.Random rand, boolean isRandomTick) {
		this.logic.updateTick(world, pos, rand, isRandomTick);
	}
}
