/*
 * A small flying ambient mob whose colour is picked at spawn from a static registry of entries,
 * weighted and filtered by biome, then kept as one synced byte and saved under "Color". Each AI
 * tick ages the mob and steers its velocity toward a waypoint. A player within 2 blocks makes it
 * aim away and upward. A cooldown makes it pick a new random waypoint when the current one is
 * reached or its path is blocked. Only a few damage types hurt it, and it is removed when caught
 * in a jar item.
 */
package net.minecraft.core.entity.animal;

import com.mojang.nbt.tags.CompoundTag;

import it.unimi.dsi.fastutil.ints.Int2ObjectArrayMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.Global;
import net.minecraft.core.WeightedRandomBag;
import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.tag.BlockTags;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.ICapturable;
import net.minecraft.core.entity.MobFlying;
import net.minecraft.core.entity.SkinVariantList;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.Item;
import net.minecraft.core.item.ItemJar;
import net.minecraft.core.item.Items;
import net.minecraft.core.util.helper.DamageType;
import net.minecraft.core.util.helper.MathHelper;
import net.minecraft.core.world.World;
import net.minecraft.core.world.biome.Biome;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.primitives.AABBd;

@SuppressWarnings("UnnecessaryReturnStatement")
public class MobButterfly extends MobFlying implements AmbientCreature, ICapturable.Singular {
	/**
	 * Registry keyed by colour id, filled by the static addEntry calls below. spawnInit draws from
	 * it and getTextureReference looks names up in it.
	 */
	public static final Int2ObjectMap<ButterflyEntry> colorEntries = new Int2ObjectArrayMap<>();

	@SuppressWarnings("SameParameterValue")
	public static ButterflyEntry addEntry(
		int id, String name, double weight,
		@NotNull Supplier<@NotNull Item> jarItemLazy,
		Biome... allowedBiomes
	) {
		// The id must fit in 0..255 because the colour is synced and saved as a single byte. The
		// assert only runs when assertions are enabled, and putting a duplicate id replaces the
		// earlier entry.
		assert (id & ~0xFF) == 0 : "ID is outside valid range!";

		var butterflyEntry = new ButterflyEntry(id, name, weight, jarItemLazy, allowedBiomes);
		colorEntries.put(id, butterflyEntry);
		return butterflyEntry;
	}

	/**
	 * No biomes are passed, so each entry is allowed everywhere, and with equal weights each
	 * colour has a 1 in 4 chance at spawn.
	 */
	public static final ButterflyEntry
		COLOR_BLUE   = addEntry(0, "blue",   1.0, () -> Items.JAR_BUTTERFLY_BLUE),
		COLOR_ORANGE = addEntry(1, "orange", 1.0, () -> Items.JAR_BUTTERFLY_ORANGE),
		COLOR_PINK   = addEntry(2, "pink",   1.0, () -> Items.JAR_BUTTERFLY_PINK),
		COLOR_SILVER = addEntry(3, "silver", 1.0, () -> Items.JAR_BUTTERFLY_SILVER)
	;

	public static final int DATA_COLOR_ID = 16;

	/**
	 * Ticks left until updateAI re-plans its course. It is counted down once per tick.
	 */
	public int courseChangeCooldown = 0;
	/**
	 * The waypoint starts at 0,0,0. When that is more than 32 blocks away, the first AI tick
	 * resets it to the mob's own position.
	 */
	public double waypointX = 0.0D;
	public double waypointY = 0.0D;
	public double waypointZ = 0.0D;

	public MobButterfly(World world) {
		super(world);
		setTextureIdentifier("minecraft", "butterfly");
		this.setSize(0.5f, 0.5f);
	}

	@Override
	protected void defineSynchedData() {
		super.defineSynchedData();
		entityData.define(DATA_COLOR_ID, (byte)0, Byte.class);
	}

	@Override
	protected boolean makeStepSound() {
		return false;
	}

	@Override
	public boolean isPickable() {
		return false;
	}

	@Override
	public boolean isPushable() {
		return false;
	}

	@Override
	public boolean isSelectable() {
		return false;
	}

	@Override
	public String getLivingSound() {
		return "";
	}

	@Override
	protected String getHurtSound() {
		return "";
	}

	@Override
	protected String getDeathSound() {
		return "";
	}

	@Override
	public boolean canRide() {
		return false;
	}

	@Override
	public void push(@NotNull Entity entity) {
		return;
	}

	@Override
	public boolean hurt(Entity attacker, int damage, DamageType type) {
		// Only a null type and these four types reach the normal damage path. Any other type is
		// ignored and reports no damage.
		if (type == null || type == DamageType.GENERIC ||
			type == DamageType.BLAST   || type == DamageType.FIRE || type == DamageType.DROWN)
		{
			return super.hurt(attacker, damage, type);
		}

		return false;
	}

	@Override
	public void spawnInit() {
		super.spawnInit();

		Biome currentBiome = world.getBlockBiome(MathHelper.floor(this.x), MathHelper.floor(this.y), MathHelper.floor(this.z));
		// Only entries whose allowed biomes include the biome at the mob's floored position go
		// into the bag.
		var colorBag = new WeightedRandomBag<ButterflyEntry>();

		//noinspection DataFlowIssue
		for (ButterflyEntry entry : colorEntries.values()) {
			if (entry.isBiomeAllowed(currentBiome)) {
				colorBag.addEntry(entry, entry.weight);
			}
		}

		ButterflyEntry entry = colorBag.getRandom();
		// A null draw, for example when no entry allows the biome, falls back to blue.
		if (entry == null) entry = COLOR_BLUE;
		setColor(entry.id);
	}

	@Override
	public boolean canSpawnHere() {
		if (!world.isDaytime())
		{
			return false;
		}
		else
		{
			int x = MathHelper.floor(this.x);
			int y = MathHelper.floor(this.bb.minY);
			int z = MathHelper.floor(this.z);
			// Reads the block just under the feet, using bb.minY rather than the entity's y. The
			// spawn needs daytime, a block tagged for passive mobs, light above 8 at the feet, and
			// the parent's own checks.
			int id = world.getBlockId(x, y - 1, z);

			if (Blocks.blocksList[id] != null)
				return Blocks.blocksList[id].hasTag(BlockTags.PASSIVE_MOBS_SPAWN) && world.getFullBlockLightValue(x, y, z) > 8 && super.canSpawnHere();
			else return false;
		}
	}

	/**
	 * Slides a copy of the bounding box toward the target one unit per step, for ceil(distance)
	 * steps. A distance of 3.5 gives four steps reaching 4 units. It returns false at the first
	 * step that meets any collision box.
	 */
	private boolean isCourseTraversable(double targetX, double targetY, double targetZ, double distance) {
		double directionX = (targetX - this.x) / distance;
		double directionY = (targetY - this.y) / distance;
		double directionZ = (targetZ - this.z) / distance;
		AABBd pathBoundingBox = new AABBd(this.bb);

		for (int distanceFromEntity = 0; distanceFromEntity < distance; ++distanceFromEntity) {
			pathBoundingBox.translate(directionX, directionY, directionZ);
			if (!this.world.getCubes(this, pathBoundingBox).isEmpty()) {
				return false;
			}
		}

		return true;
	}

	@Override
	protected void updateAI() {
		entityAge++;
		tryToDespawn();

		Player closestPlayer = this.world.getClosestPlayerToEntity(this, 2.0D);
		if (closestPlayer != null)
		{
			double distanceX = closestPlayer.x - this.x;
			double distanceZ = closestPlayer.z - this.z;
			final double distanceXZ = Math.hypot(distanceX, distanceZ);

			// Flees 5 blocks horizontally straight away from the player and 4 blocks up. A player
			// 2 east of the mob gives a waypoint 5 west.
			this.waypointX = this.x + (distanceX / distanceXZ) * -5.0D;
			this.waypointY = this.y + 4.0D;
			this.waypointZ = this.z + (distanceZ / distanceXZ) * -5.0D;
		}

		double distanceX = this.waypointX - this.x;
		double distanceY = this.waypointY - this.y;
		double distanceZ = this.waypointZ - this.z;
		double distanceFromEntity = MathHelper.sqrt(distanceX * distanceX + distanceY * distanceY + distanceZ * distanceZ);
		// A waypoint over 32 blocks away is dropped in favour of the current position, and
		// steering is skipped this tick.
		if (distanceFromEntity > 32.0D) {
			this.waypointX = this.x;
			this.waypointY = this.y;
			this.waypointZ = this.z;
			return;
		}

		if (distanceFromEntity > 1.0D) {
			// Adds 0.01 per tick along the unit vector to the waypoint, then faces yaw along the
			// new velocity. Within 1 block no push is applied.
			this.xd += (distanceX / distanceFromEntity) * 0.01D;
			this.yd += (distanceY / distanceFromEntity) * 0.01D;
			this.zd += (distanceZ / distanceFromEntity) * 0.01D;
			this.yRot = (float)(Math.atan2(this.xd, this.zd) * 180.0D / 3.1415927410125732D);
		}

		// This is a post-decrement. At 0 it becomes -1, then adds 20..59, leaving 19..58 ticks.
		if (courseChangeCooldown-- <= 0)
		{
			courseChangeCooldown += random.nextInt(40) + 20;
			// The current waypoint is kept while it is still more than 1 block away and the
			// straight path to it is clear.
			if (distanceFromEntity > 1.0D && isCourseTraversable(this.waypointX, this.waypointY, this.waypointZ, distanceFromEntity)) return;

			// The new target is a random offset of up to ±16 blocks horizontally and ±5
			// vertically.
			double nextX = this.x + (random.nextFloat() * 2.0F - 1.0F) * 16.0F;
			double nextY = this.y + (random.nextFloat() * 2.0F - 1.0F) * 5.0F;
			double nextZ = this.z + (random.nextFloat() * 2.0F - 1.0F) * 16.0F;

			// A higher target is only taken when a block lies close below it. Lower or level
			// targets are accepted without a check.
			if (nextY > this.y) {
				if (isUpwardWaypointValid(MathHelper.floor(nextX), MathHelper.floor(nextY), MathHelper.floor(nextZ)))
				{
					this.waypointX = nextX;
					this.waypointY = nextY;
					this.waypointZ = nextZ;
				}
				else
				{
					// resets the waypoint to the current position
					this.waypointX = this.x;
					this.waypointY = this.y;
					this.waypointZ = this.z;
				}
			}
			else
			{
				this.waypointX = nextX;
				this.waypointY = nextY;
				this.waypointZ = nextZ;
			}
		}
	}

	public boolean isUpwardWaypointValid(int x, int y, int z) {
		final byte range = 3;

		// With range 3 this checks y, y-1 and y-2, and any non-null block counts as support.
		for (int checkY = y; checkY > y - range; checkY--) {
			Block<?> block = this.world.getBlock(x, checkY, z);
			if (block != null) return true;
		}

		return false;
	}

	public int getColor() {
		// Masks the signed byte back to 0..255, so a stored (byte)200, which reads as -56, returns
		// 200.
		return this.entityData.getByte(DATA_COLOR_ID) & 0xFF;
	}

	public void setColor(int color) {
		assert color >= 0 && color <= 255 : "Color is outside valid range!";
		this.entityData.set(DATA_COLOR_ID, (byte) color);
	}

	@Override
	public void addAdditionalSaveData(@NotNull CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putByte("Color", (byte) getColor());
	}

	@Override
	public void readAdditionalSaveData(@NotNull CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		// The saved byte is masked the same way as in getColor, so ids above 127 round-trip
		// unchanged.
		setColor(tag.getByte("Color") & 0xFF);
	}

	@Override
	public @NotNull String getDefaultEntityTexture() {
		return getEntityTexture();
	}

	@Override
	public @NotNull String getEntityTexture() {
		// Builds basePath, then the colour name, "/", the skin reference, and "_0.png".
		return basePath + getTextureReference() + "_0.png";
	}

	@Override
	public String getTextureReference() {
		SkinVariantList variantList = Global.accessor.getSkinVariantList();
        // The colour id selects the registry entry whose name forms the texture folder.
        return colorEntries.get(getColor()).name + "/" + variantList.getSkinReference(variantJsonPath, "0", getSkinVariant());
	}

	public record ButterflyEntry(
		int id,
		@NotNull String name,
		double weight,
		@NotNull Supplier<@NotNull Item> jarItemLazy,
		@Nullable Set<Biome> allowedBiomes
	) {
		public ButterflyEntry(
			int id,
			@NotNull String name,
			double weight,
			@NotNull Supplier<@NotNull Item> jarItemLazy,
			Biome... allowedBiomes
		) {
			// An empty varargs list becomes null, which means every biome is allowed. Set.of
			// throws on duplicate or null biomes.
			this(id, name, weight, jarItemLazy, allowedBiomes.length == 0 ? null : Set.of(allowedBiomes));
		}

		public @NotNull Item jarItem() {
			// The supplier is resolved on each call, so the item registry need not exist when
			// entries are built.
			return jarItemLazy.get();
		}

		public boolean isBiomeAllowed(Biome biome) {
			return allowedBiomes == null || allowedBiomes.contains(biome);
		}
	}

	// region ICapturable and Singular
	@SuppressWarnings("EmptyMethod")
	@Override
	public boolean canBeCapturedBy(@NotNull Item item) {
		//noinspection deprecation
		return item instanceof ItemJar;
	}

	@Override
	public void onSingularCaptured() {
		// Capturing only removes the entity, and canBeCapturedBy limits capture to jar items.
		remove();
	}
	// endregion
}
