/*
 * Simulates a block lifted out of the world as a falling entity. Each tick it applies gravity and
 * drag, and on the server it turns the matching tile it overlaps to air once. It ends when it
 * lands, sits in a wall or hangs airborne past 600 counted ticks: it then either places the
 * carried block, with any tile entity, at its tile or drops it as items. CarriedBlock holds the
 * id, metadata and optional tile entity, which points back at it while carried. A replaceable
 * FallChecker decides whether the tile below should be fallen into rather than built on.
 */
package net.minecraft.core.entity;

import com.mojang.nbt.tags.CompoundTag;

import net.minecraft.core.Global;
import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.block.entity.TileEntityDispatcher;
import net.minecraft.core.block.motion.CarriedBlock;
import net.minecraft.core.block.tag.BlockTags;
import net.minecraft.core.enums.EnumDropCause;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.LightIndexHelper;
import net.minecraft.core.util.helper.MathHelper;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.IVehicle;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EntityFallingBlock extends Entity {
	
	/**
	 * Returns true (keep falling) when the carried id cannot be placed on top of the destination,
	 * meaning the block's own current tile, or when the destination is tagged to be overwritten by
	 * placement.
	 */
	public static boolean defaultFallCheck(@NotNull World world, @NotNull CarriedBlock carriedBlock, @NotNull TilePosc destination) {
		Block<?> block = world.getBlockType(destination);
		return !world.canBlockIdBePlacedAt(carriedBlock.blockId, new TilePos(destination).up(), true, Side.TOP) ||
			block.hasTag(BlockTags.PLACE_OVERWRITES);
	}
	
	public CarriedBlock carriedBlock;
	/**
	 * Counts ticks of unpushed, non-rising motion. Once it passes 600 while airborne, the entity
	 * drops its contents and removes itself. fling resets it to 0.
	 */
	public int fallTime = 0;
	/**
	 * Set the first time the source tile is cleared. Landing and timeout only place or drop the
	 * block when this is true.
	 */
	public boolean hasRemovedBlock = false;
	@NotNull
	public FallChecker fallChecker = EntityFallingBlock::defaultFallCheck;
	
	public EntityFallingBlock(World world) {
		super(world);
		// Placeholder sand with no tile entity; readAdditionalSaveData replaces carriedBlock.
		carriedBlock = new CarriedBlock(this, Blocks.SAND, 0, null);
		fallTime = 0;

		setSize(1F, 1F);
		this.heightOffset = bbHeight / 2;
	}

	public EntityFallingBlock(World world, double x, double y, double z, int blockId, int blockMeta, @Nullable TileEntity tileEntity) {
		super(world);

		fallTime = 0;
		carriedBlock = new CarriedBlock(this, blockId, blockMeta, tileEntity);
		// While carried, the tile entity has no world and links to the carried block. tick
		// reverses both links when it places the block.
		if (tileEntity != null) {
			tileEntity.worldObj = null;
			tileEntity.carriedBlock = this.carriedBlock;
		}
		blocksBuilding = true;
		setSize(1F, 1F);
		this.heightOffset = bbHeight / 2;
		setPos(x, y, z);
		xd = 0;
		yd = 0;
		zd = 0;
		xo = x;
		yo = y;
		zo = z;
	}

	@Override
	protected boolean makeStepSound() {
		return false;
	}

	@Override
	protected void defineSynchedData() {

	}

	@Override
	public boolean isPickable() {
		return !removed;
	}

	public void tick() {
		boolean isClient = this.world.isClientSide;
		// An id of 0 leaves nothing to carry, so the entity removes itself at once.
		if (carriedBlock.blockId == 0) {
			remove();
			return;
		}
		pushesThisTick = 0;
		pushTime *= 0.98F;
		// pushTime loses 2% per tick and snaps to zero below 0.05, or below 0.25 when grounded, so
		// a pushed block settles.
		if (pushTime < 0.05F || pushTime < 0.25 && onGround) {
			pushTime = 0.0F;
		}
		// Burning TNT turns into primed TNT that keeps this entity's motion and pushTime.
		if (!isClient && carriedBlock.blockId == Blocks.TNT.id() && isOnFire()) {
			remove();
			EntityPrimedTNT entityPrimedTNT = new EntityPrimedTNT(world, x, y, z);
			entityPrimedTNT.xd = xd;
			entityPrimedTNT.yd = yd;
			entityPrimedTNT.zd = zd;
			entityPrimedTNT.pushTime = pushTime;
			world.entityJoinedWorld(entityPrimedTNT);
			return;
		}
		xo = x;
		yo = y;
		zo = z;
		// Only unpushed ticks without upward motion count toward the 600-tick timeout.
		if (pushTime < 0.01 && yd <= 0) {
			fallTime++;
		}
		yd -= 0.04D;
		move(xd, yd, zd);
		xd *= 0.98D;
		yd *= 0.98D;
		zd *= 0.98D;
		
		TilePosc blockPos = tilePosApprox();
		// Clears the first tile found holding the carried id at the entity's position, so the
		// block is not present twice.
		if(!isClient && world.getBlockType(blockPos).id() == carriedBlock.blockId && !hasRemovedBlock) {
			world.setBlockTypeNotify(blockPos, Blocks.AIR);
			hasRemovedBlock = true;
		}
		if (onGround) {
			Block<?> selfBlock = carriedBlock.block();
			Block<?> blockBelow = world.getBlockType(blockPos.down(new TilePos()));
			Block<?> blockAt = world.getBlockType(blockPos);
			double friction = selfBlock.friction;
			// The carried block's friction is scaled by the tile it sits in if that tile is
			// tagged, otherwise by the block below. For example, 0.6 on 0.6 gives 0.6 × 0.6 × 0.91
			// ≈ 0.33 per tick.
			if(BlockTags.OVERRIDE_FRICTION.appliesTo(blockAt)) {
				friction *= blockAt.friction * 0.91;
			} else if(blockBelow != Blocks.AIR) {
				friction *= blockBelow.friction * 0.91;
			} else {
				friction *= 0.98;
			}
			xd *= friction;
			zd *= friction;
			// A ground hit reverses and halves vertical speed, giving a small bounce.
			yd *= -0.5D;
			pushTime *= friction;
		}
		if (!isClient) {
			if (!isInWall()) {
				// Horizontal speed of at least 0.0625 keeps it sliding. For example, xd 0.05 and
				// zd 0.04 give hypot ≈ 0.064.
				if (Math.hypot(xd, zd) >= 0.0625) {
					carriedBlock.heldTick(world, this);
					return;
				} else if(!onGround) {
					if (fallTime <= 600) {
						carriedBlock.heldTick(world, this);
						return;
					}
					if(hasRemovedBlock) {
						drop();
					}
					ejectRider();
					remove();
					carriedBlock.heldTick(world, this);
					return;
				}
			}
			
			// The passenger is captured before ejectRider so it can be seated on a placed tile
			// entity that is a vehicle.
			Entity passenger = getPassenger();
			
			ejectRider();
			remove();
			if (hasRemovedBlock) {
				// The block is placed only if the checker refuses the tile below and
				// setBlockTypeData succeeds; any other outcome drops it as items.
				boolean shouldPlaceHere = !fallChecker.canFallInto(world, carriedBlock, blockPos.down(new TilePos()));
				boolean isPlaced = shouldPlaceHere && world.setBlockTypeData(blockPos, carriedBlock.block(), carriedBlock.metadata);
				if (!isPlaced) {
					drop();
				} else {
					TileEntity tileEntity = carriedBlock.entity;
					if (tileEntity != null) {
						// Rebinds the carried tile entity to the world at the placed position.
						tileEntity.validate();
						tileEntity.tilePos.set(blockPos);
						tileEntity.worldObj = world;
						tileEntity.carriedBlock = null;
						world.replaceTileEntity(blockPos, tileEntity);
						if (passenger != null && tileEntity instanceof IVehicle) {
							passenger.startRiding((IVehicle) tileEntity);
						}
					}
					Block.disableNormalEntityLogic = true;
					this.carriedBlock.block().onPlacedByWorld(this.world, blockPos);
					Block.disableNormalEntityLogic = false;
					this.world.notifyBlockChange(blockPos, carriedBlock.block());
				}
			}
		} else {
			carriedBlock.heldTick(world, this);
		}
	}

	public void drop() {
		Block<?> block = carriedBlock.block();
		if (block != null) {
			
			// Breaks the carried block with the SILK_TOUCH cause, using its metadata and tile
			// entity.
			ItemStack[] drops = block.getBreakResult(world, EnumDropCause.SILK_TOUCH, carriedBlock.metadata, carriedBlock.entity); 
			
			if (drops != null && drops.length > 0) {
				for (int i = 0; i < drops.length; i++) {
					this.dropItem(drops[i], 0.0F);
				}
			}
		}
		TilePosc bpos= tilePosApprox();
		if (carriedBlock.entity != null) {
			carriedBlock.entity.dropContents(world, bpos.x(), bpos.y(), bpos.z());
		}
	}

	public byte calcLightIndex(float partialTick) {
		if(Global.accessor.isFullbrightEnabled()) {
			return LightIndexHelper.lightIndex2i(15, 15);
		}
		// Samples light at about two thirds of the entity's height.
		TilePos blockPos = new TilePos(x, y - this.heightOffset + this.ySlideOffset + this.bbHeight * 0.66, z);
		byte lightIndex = 0;
		// When that tile is interior-lit or holds the same block type, light is the brightest of
		// its five neighbours above and to the sides, not the tile itself.
		if (world.getBlockLitInteriorSurface(blockPos) || world.getBlockType(blockPos) == carriedBlock.block()) {
			TilePos queryPos = new TilePos();
			lightIndex = LightIndexHelper.max(lightIndex, world.getSavedLightIndex(blockPos.up(queryPos)));
			lightIndex = LightIndexHelper.max(lightIndex, world.getSavedLightIndex(blockPos.west(queryPos)));
			lightIndex = LightIndexHelper.max(lightIndex, world.getSavedLightIndex(blockPos.east(queryPos)));
			lightIndex = LightIndexHelper.max(lightIndex, world.getSavedLightIndex(blockPos.south(queryPos)));
			lightIndex = LightIndexHelper.max(lightIndex, world.getSavedLightIndex(blockPos.north(queryPos)));
		} else {
			lightIndex = world.getSavedLightIndex(blockPos);
		}
		return lightIndex;
	}

	public void addAdditionalSaveData(@NotNull CompoundTag tag) {
		tag.putShort("Tile", (short) carriedBlock.blockId);
		tag.putShort("TileData", (short) carriedBlock.metadata);
		if (carriedBlock.entity != null) {
			CompoundTag entityTag = new CompoundTag();
			carriedBlock.entity.writeToNBT(entityTag);
			tag.putCompound("TileEntity", entityTag);
		}
	}

	public void readAdditionalSaveData(@NotNull CompoundTag tag) {
		// The id keeps its low 14 bits and the metadata its low 8 bits. A saved tile entity is
		// rebuilt and linked back to the new CarriedBlock.
		carriedBlock = new CarriedBlock(this, tag.getShort("Tile") & 16383, tag.getShort("TileData") & 0xFF, tag.containsKey("TileEntity") ? TileEntityDispatcher.createAndLoadEntity(tag.getCompound("TileEntity")) : null);
		if(carriedBlock.entity != null) {
			carriedBlock.entity.carriedBlock = carriedBlock;
		}
	}

	public void fling(double xd, double yd, double zd, float pushTime) {
		super.fling(xd, yd, zd, pushTime);
		fallTime = 0;
	}

	@Override
	public float getShadowHeightOffs() {
		return 0.0F;
	}

	@Override
	public boolean showBoundingBoxOnHover() {
		return true;
	}

	@Override
	public double getRideHeight() {
		return 0.0;
	}
	
	@NotNull
	public TilePosc tilePosApprox() {
		// x and z are shifted by half a block before MathHelper.round; y is floored.
		return new TilePos(MathHelper.round(x-0.5), MathHelper.floor(y), MathHelper.round(z-0.5));
	}
	
	/**
	 * Assign an implementation to fallChecker to replace defaultFallCheck. tick places the block
	 * only when canFallInto returns false for the tile below.
	 */
	public interface FallChecker {
		/**
		 * Checks if the falling block can fall into the originally targeted block coordinates.
		 * @param world The world in which the block is falling.
		 * @param carriedBlock The falling block and its associated data.
		 * @param destination The targeted destination coordinates.
		 * @return True, if the block can fall into the coordinates.
		 */
		boolean canFallInto(@NotNull World world, @NotNull CarriedBlock carriedBlock, @NotNull TilePosc destination);
	}
}
