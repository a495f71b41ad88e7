/*
 * Stand-in for the host's entity: position, previous position, velocity and bounding box in a
 * world; it moves with block collision, can ride and carry a rider, be flung, be removed, and be
 * saved to and loaded from NBT.
 */
package net.minecraft.core.entity;

import java.util.List;

import com.mojang.nbt.tags.CompoundTag;
import com.mojang.nbt.tags.DoubleTag;
import com.mojang.nbt.tags.ListTag;

import net.minecraft.core.block.tag.BlockTags;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.MathHelper;
import net.minecraft.core.world.IVehicle;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.primitives.AABBd;
import org.joml.primitives.AABBdc;

public abstract class Entity implements IVehicle {
	public World world;
	public double x;
	public double y;
	public double z;
	public double xo;
	public double yo;
	public double zo;
	public double xd;
	public double yd;
	public double zd;
	public final AABBd bb = new AABBd();
	public float bbWidth = 0.6F;
	public float bbHeight = 1.8F;
	public float heightOffset = 0.0F;
	public float ySlideOffset = 0.0F;
	public float pushTime = 0.0F;
	public int pushesThisTick = 0;
	public boolean onGround = false;
	public boolean removed = false;
	public boolean noPhysics = false;
	public boolean blocksBuilding = false;
	public int remainingFireTicks = 0;
	public @Nullable IVehicle vehicle;
	protected @Nullable Entity passenger;

	public Entity(World world) {
		this.world = world;
		setPos(0, 0, 0);
	}

	public void setSize(float width, float height) {
		this.bbWidth = width;
		this.bbHeight = height;
		setPos(this.x, this.y, this.z);
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
		double half = this.bbWidth / 2.0;
		double minY = y - this.heightOffset + this.ySlideOffset;
		this.bb.setMin(x - half, minY, z - half).setMax(x + half, minY + this.bbHeight, z + half);
	}

	/** Moves by the given amounts, stopped by the collision boxes of the blocks in the way. */
	public void move(double dx, double dy, double dz) {
		if (this.noPhysics) {
			setPos(this.x + dx, this.y + dy, this.z + dz);
			return;
		}
		double wantY = dy;
		List<AABBdc> cubes = this.world.getCubes(this, new AABBd(this.bb.minX + Math.min(dx, 0), this.bb.minY + Math.min(dy, 0), this.bb.minZ + Math.min(dz, 0), this.bb.maxX + Math.max(dx, 0), this.bb.maxY + Math.max(dy, 0), this.bb.maxZ + Math.max(dz, 0)));
		AABBd box = new AABBd(this.bb);
		for (AABBdc cube : cubes) {
			dy = clip(cube, box, dy, 1);
		}
		box.translate(0, dy, 0);
		for (AABBdc cube : cubes) {
			dx = clip(cube, box, dx, 0);
		}
		box.translate(dx, 0, 0);
		for (AABBdc cube : cubes) {
			dz = clip(cube, box, dz, 2);
		}
		this.onGround = wantY != dy && wantY < 0;
		if (wantY != dy) {
			this.yd = 0;
		}
		setPos(this.x + dx, this.y + dy, this.z + dz);
	}

	/** How far the box may go along an axis before it meets the cube. */
	private static double clip(AABBdc cube, AABBdc box, double d, int axis) {
		for (int other = 0; other < 3; other++) {
			if (other != axis && (cube.getMax(other) <= box.getMin(other) || cube.getMin(other) >= box.getMax(other))) {
				return d;
			}
		}
		if (d > 0 && cube.getMin(axis) >= box.getMax(axis)) {
			return Math.min(d, cube.getMin(axis) - box.getMax(axis));
		}
		if (d < 0 && cube.getMax(axis) <= box.getMin(axis)) {
			return Math.max(d, cube.getMax(axis) - box.getMin(axis));
		}
		return d;
	}

	public void tick() {
		this.xo = this.x;
		this.yo = this.y;
		this.zo = this.z;
	}

	public void remove() {
		this.removed = true;
	}

	public void fling(double xd, double yd, double zd, float pushTime) {
		this.xd = xd;
		this.yd = yd;
		this.zd = zd;
		this.pushTime = pushTime;
	}

	/** Whether a full solid block fills the bottom of the entity's box. */
	public boolean isInWall() {
		TilePos pos = new TilePos(MathHelper.floor(this.x), MathHelper.floor(this.bb.minY + 0.1), MathHelper.floor(this.z));
		return this.world.isBlockNormalCube(pos);
	}

	public boolean isInWater() {
		return this.world.getBlockType(new TilePos(MathHelper.floor(this.x), MathHelper.floor(this.y), MathHelper.floor(this.z))).hasTag(BlockTags.IS_WATER);
	}

	public boolean isOnFire() {
		return this.remainingFireTicks > 0;
	}

	public void startRiding(@Nullable IVehicle vehicle) {
		if (vehicle != null) {
			vehicle.setPassenger(this);
		}
		this.vehicle = vehicle;
	}

	@Override
	public @Nullable Entity getPassenger() {
		return this.passenger;
	}

	@Override
	public void setPassenger(@Nullable Entity passenger) {
		this.passenger = passenger;
	}

	@Override
	public @Nullable Entity ejectRider() {
		Entity rider = this.passenger;
		if (rider != null) {
			rider.vehicle = null;
		}
		this.passenger = null;
		return rider;
	}

	public @Nullable EntityItem dropItem(@NotNull ItemStack stack, float yOffset) {
		return this.world.dropItem(this.x, this.y + yOffset, this.z, stack);
	}

	protected boolean makeStepSound() {
		return true;
	}

	protected void defineSynchedData() {
	}

	/** Whether a user can point at the entity (an item used on its tile then meets it instead). */
	public boolean isSelectable() {
		return true;
	}

	public boolean isPickable() {
		return false;
	}

	public float getShadowHeightOffs() {
		return this.bbHeight / 2.0F;
	}

	public boolean showBoundingBoxOnHover() {
		return false;
	}

	public double getRideHeight() {
		return this.bbHeight * 0.75;
	}

	/** Writes the position and velocity, then the entity's own data. */
	public void saveWithoutId(@NotNull CompoundTag tag) {
		tag.put("Pos", doubles(this.x, this.y, this.z));
		tag.put("Motion", doubles(this.xd, this.yd, this.zd));
		addAdditionalSaveData(tag);
	}

	public void load(@NotNull CompoundTag tag) {
		ListTag pos = tag.getList("Pos");
		ListTag motion = tag.getList("Motion");
		setPos(((DoubleTag) pos.tagAt(0)).getValue(), ((DoubleTag) pos.tagAt(1)).getValue(), ((DoubleTag) pos.tagAt(2)).getValue());
		this.xd = ((DoubleTag) motion.tagAt(0)).getValue();
		this.yd = ((DoubleTag) motion.tagAt(1)).getValue();
		this.zd = ((DoubleTag) motion.tagAt(2)).getValue();
		readAdditionalSaveData(tag);
	}

	private static ListTag doubles(double... values) {
		ListTag list = new ListTag();
		for (double value : values) {
			list.addTag(new DoubleTag(value));
		}
		return list;
	}

	public void addAdditionalSaveData(@NotNull CompoundTag tag) {
	}

	public void readAdditionalSaveData(@NotNull CompoundTag tag) {
	}

	@Override
	public String toString() {
		return String.format("%s at (%.2f, %.2f, %.2f) moving (%.3f, %.3f, %.3f)", getClass().getSimpleName(), this.x, this.y, this.z, this.xd, this.yd, this.zd);
	}
}
