/*
 * Stand-in for the host's world: it really stores a block id, metadata, tile entity and light
 * value per position, and its entities; setting a block with notify tells the neighbours' logic;
 * ticking runs scheduled block updates, random ticks where asked, tile entity and entity ticks,
 * and advances time. A position gives a signal where the user powered it or a block emits one.
 */
package net.minecraft.core.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.block.material.Material;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.EntityItem;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.sound.SoundCategory;
import net.minecraft.core.enums.LightLayer;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.NeighborUpdates;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.enums.EnumBlockSoundEffectType;
import net.minecraft.core.world.biome.Biome;
import net.minecraft.core.world.save.DimensionData;
import net.minecraft.core.world.settings.WorldConfiguration;
import net.minecraft.core.world.biome.provider.BiomeProvider;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;
import net.minecraft.core.world.season.SeasonManager;
import net.minecraft.core.world.type.WorldType;
import net.minecraft.core.world.weather.WeatherManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.primitives.AABBdc;

public class World implements WorldSource {
	public static final int DAYLIGHT = 15;

	public boolean isClientSide = false;
	public boolean scheduledUpdatesAreImmediate = false;
	public final Random rand;
	private final long seed;
	private long time = 0;
	private final Map<Long, Integer> ids = new HashMap<>();
	private final Map<Long, Integer> datas = new HashMap<>();
	private final Map<Long, TileEntity> tileEntities = new HashMap<>();
	private final Map<Long, Integer> light = new HashMap<>();
	private final Set<Long> powered = new HashSet<>();
	private final TreeMap<Long, List<TilePos>> scheduled = new TreeMap<>();
	public final List<Entity> loadedEntityList = new ArrayList<>();
	/** The positions whose block was told of a neighbour change since the log was last cleared. */
	public final List<TilePos> notifiedPositions = new ArrayList<>();
	private final Dimension dimension;
	private final WorldType worldType;
	private final SeasonManager seasonManager = new SeasonManager();
	private final WeatherManager weatherManager = new WeatherManager();
	private final BiomeProvider biomeProvider = new BiomeProvider(Biome.DEFAULT);

	public World(long seed) {
		this(seed, Dimension.OVERWORLD);
	}

	public World(long seed, Dimension dimension) {
		this(seed, dimension, new WorldType());
	}

	public World(long seed, Dimension dimension, WorldType worldType) {
		this.seed = seed;
		this.rand = new Random(seed);
		this.dimension = dimension;
		this.worldType = worldType;
	}

	private static long key(TilePosc pos) {
		return ((long) pos.x() & 0x3FFFFFFL) << 38 | ((long) pos.y() & 0xFFFL) << 26 | ((long) pos.z() & 0x3FFFFFFL);
	}

	private static TilePos unkey(long key) {
		return new TilePos((int) (key >> 38), (int) (key << 26 >> 52), (int) (key << 38 >> 38));
	}

	public long getRandomSeed() {
		return this.seed;
	}

	public long getTotalWorldTime() {
		return this.time;
	}

	@Override
	public int getHeightBlocks() {
		return 256;
	}

	private boolean inHeight(TilePosc pos) {
		return pos.y() >= 0 && pos.y() < getHeightBlocks();
	}

	@Override
	public @NotNull Block<?> getBlockType(@NotNull TilePosc pos) {
		Block<?> block = Blocks.getBlock(this.ids.getOrDefault(key(pos), 0));
		return block == null ? Blocks.AIR : block;
	}

	@Override
	public int getBlockData(@NotNull TilePosc pos) {
		return this.datas.getOrDefault(key(pos), 0);
	}

	public boolean isAirBlock(@NotNull TilePosc pos) {
		return getBlockType(pos) == Blocks.AIR;
	}

	@Override
	public @Nullable TileEntity getTileEntity(@NotNull TilePosc pos) {
		return this.tileEntities.get(key(pos));
	}

	/** Puts a tile entity at a position, binding it to this world, and validates it there. */
	public void setTileEntity(@NotNull TilePosc pos, @Nullable TileEntity tileEntity) {
		if (tileEntity == null) {
			this.tileEntities.remove(key(pos));
			return;
		}
		tileEntity.worldObj = this;
		tileEntity.tilePos = new TilePos(pos.x(), pos.y(), pos.z());
		tileEntity.validate();
		this.tileEntities.put(key(pos), tileEntity);
	}

	public void replaceTileEntity(@NotNull TilePosc pos, @Nullable TileEntity tileEntity) {
		setTileEntity(pos, tileEntity);
	}

	public void removeTileEntity(@NotNull TilePosc pos) {
		this.tileEntities.remove(key(pos));
	}

	/** Stores the block and data without any callback; the tile entity follows the block. */
	public boolean setBlockTypeDataRaw(@NotNull TilePosc pos, @NotNull Block<?> block, int data) {
		if (!inHeight(pos)) {
			return false;
		}
		long key = key(pos);
		Block<?> old = getBlockType(pos);
		if (block == Blocks.AIR) {
			this.ids.remove(key);
			this.datas.remove(key);
		} else {
			this.ids.put(key, block.id());
			this.datas.put(key, data);
		}
		if (old != block) {
			this.tileEntities.remove(key);
		}
		if (block.isEntityTile && getTileEntity(pos) == null) {
			setTileEntity(pos, block.createTileEntity());
		}
		return true;
	}

	public boolean setBlockTypeRaw(@NotNull TilePosc pos, @NotNull Block<?> block) {
		return setBlockTypeDataRaw(pos, block, 0);
	}

	/** Stores the block and data and runs the old block's removal and the new block's placement. */
	public boolean setBlockTypeData(@NotNull TilePosc pos, @NotNull Block<?> block, int data) {
		Block<?> old = getBlockType(pos);
		int oldData = getBlockData(pos);
		if (!setBlockTypeDataRaw(pos, block, data)) {
			return false;
		}
		if (old != block && old != Blocks.AIR) {
			old.getLogic().onRemoved(this, pos, oldData);
		}
		if (block != Blocks.AIR) {
			block.getLogic().onPlacedByWorld(this, pos);
		}
		return true;
	}

	public boolean setBlockType(@NotNull TilePosc pos, @NotNull Block<?> block) {
		return setBlockTypeData(pos, block, 0);
	}

	public boolean setBlockTypeDataNotify(@NotNull TilePosc pos, @NotNull Block<?> block, int data) {
		if (!setBlockTypeData(pos, block, data)) {
			return false;
		}
		notifyBlockChange(pos, block);
		return true;
	}

	public boolean setBlockTypeNotify(@NotNull TilePosc pos, @NotNull Block<?> block) {
		return setBlockTypeDataNotify(pos, block, 0);
	}

	public boolean setBlockTypeDataEntity(@NotNull TilePosc pos, @NotNull Block<?> block, int data, @Nullable TileEntity tileEntity) {
		if (!setBlockTypeDataRaw(pos, block, data)) {
			return false;
		}
		if (tileEntity != null) {
			setTileEntity(pos, tileEntity);
		}
		return true;
	}

	public void setBlockData(@NotNull TilePosc pos, int data) {
		if (this.ids.containsKey(key(pos))) {
			this.datas.put(key(pos), data);
		}
	}

	public void setBlockDataNotify(@NotNull TilePosc pos, int data) {
		setBlockData(pos, data);
		notifyBlockChange(pos, getBlockType(pos));
	}

	public void notifyBlockChange(@NotNull TilePosc pos, @NotNull Block<?> block) {
		notifyBlocksOfNeighborChange(pos, block);
	}

	/** Tells the logic of the six neighbours of a position that it changed. */
	public void notifyBlocksOfNeighborChange(@NotNull TilePosc pos, @NotNull Block<?> block) {
		NeighborUpdates.diamondD1(this, pos, block);
	}

	/** Each position tells its neighbours; a null block stands for the block now at that position. */
	public void notifyBlocksOfNeighborChanges(@NotNull TilePosc[] positions, @Nullable Block<?> block) {
		for (TilePosc pos : positions) {
			notifyBlocksOfNeighborChange(pos, block != null ? block : getBlockType(pos));
		}
	}

	public void notifyShellBlocksInRadiusOfNeighborChange(int radius, @NotNull TilePosc pos, @NotNull Block<?> block) {
		NeighborUpdates.diamondDnShell(radius, this, pos, block);
	}

	public void notifyBlocksInRadiusOfNeighborChange(int radius, @NotNull TilePosc pos, @NotNull Block<?> block) {
		NeighborUpdates.diamondDn(radius, this, pos, block);
	}

	public void notifyBlocksInCapsuleOfNeighborChange(@NotNull Direction direction, @NotNull TilePosc pos, @NotNull Block<?> block) {
		NeighborUpdates.diamondD2SingleDir(direction, this, pos, block);
	}

	/** Runs a block event at a position through the block's logic. */
	public void triggerEvent(@NotNull TilePosc pos, int index, int data) {
		getBlockType(pos).getLogic().triggerEvent(this, pos, index, data);
	}

	/** Whether a block may be put at a position: what stands there is replaceable. */
	public boolean canPlaceInsideBlock(@NotNull TilePosc pos) {
		return inHeight(pos) && getBlockType(pos).getMaterial().isReplaceable();
	}

	public boolean canBlockIdBePlacedAt(int id, @NotNull TilePosc pos, boolean ignoreEntities, @NotNull Side side) {
		Block<?> block = Blocks.getBlock(id);
		return block != null && canPlaceInsideBlock(pos) && block.getLogic().canPlaceOnSide(this, pos, side);
	}

	/** The collision boxes of the blocks that meet a box. */
	public List<AABBdc> getCubes(@Nullable Entity entity, @NotNull AABBdc box) {
		List<AABBdc> cubes = new ArrayList<>();
		TilePos pos = new TilePos();
		for (int x = (int) Math.floor(box.minX()); x < Math.ceil(box.maxX()); x++) {
			for (int y = (int) Math.floor(box.minY()) - 1; y < Math.ceil(box.maxY()); y++) {
				for (int z = (int) Math.floor(box.minZ()); z < Math.ceil(box.maxZ()); z++) {
					Block<?> block = getBlockType(pos.set(x, y, z));
					if (block != Blocks.AIR) {
						block.getLogic().getCollisionAABBs(this, pos, box, cubes);
					}
				}
			}
		}
		return cubes;
	}

	public boolean getBlockLitInteriorSurface(@NotNull TilePosc pos) {
		return false;
	}

	public @Nullable EntityItem dropItem(double x, double y, double z, @NotNull ItemStack stack) {
		if (this.isClientSide) {
			return null;
		}
		EntityItem item = new EntityItem(this, x, y, z, stack);
		entityJoinedWorld(item);
		return item;
	}

	/** Drops a stack thrown off in a random direction at the given speed. */
	public @Nullable EntityItem dropItem(double x, double y, double z, @NotNull ItemStack stack, double speed) {
		EntityItem item = dropItem(x, y, z, stack);
		if (item != null) {
			item.xd = (this.rand.nextDouble() * 2 - 1) * speed;
			item.yd = this.rand.nextDouble() * speed;
			item.zd = (this.rand.nextDouble() * 2 - 1) * speed;
		}
		return item;
	}

	public @Nullable EntityItem dropItem(@NotNull TilePosc pos, @NotNull ItemStack stack) {
		return dropItem(pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, stack);
	}

	/** Whether no entity that blocks building stands inside the box. */
	public boolean checkIfAABBIsClear(@NotNull AABBdc box) {
		for (Entity entity : getEntitiesWithinAABB(Entity.class, box)) {
			if (entity.blocksBuilding) {
				return false;
			}
		}
		return true;
	}

	public @NotNull DimensionData getDimensionData() {
		return new DimensionData(this.dimension, new WorldConfiguration(), this.worldType);
	}

	public void playBlockSoundEffect(@Nullable Player player, float x, float y, float z, @NotNull Block<?> block, @NotNull EnumBlockSoundEffectType type) {
	}

	/** Sound, particle and client event hooks: the stand-in has no one to show them to. */
	public void playSoundEffect(@Nullable Player player, @NotNull SoundCategory category, double x, double y, double z, @NotNull String sound, float volume, float pitch) {
	}

	public void spawnParticle(@NotNull String name, double x, double y, double z, double xd, double yd, double zd, int data, double maxDistance, boolean always) {
	}

	public void playBlockEvent(@Nullable Player player, @NotNull TilePosc pos, int event, int data) {
	}

	/** Renderer and network hooks: the stand-in has nothing to redraw or send. */
	public void markBlockNeedsUpdate(@NotNull TilePosc pos) {
	}

	public void markBlockDirty(@NotNull TilePosc pos) {
	}

	public void scheduleBlockUpdate(@NotNull TilePosc pos, @NotNull Block<?> block, int delay) {
		TilePos copy = new TilePos(pos.x(), pos.y(), pos.z());
		if (this.scheduledUpdatesAreImmediate) {
			if (getBlockType(copy) == block) {
				block.getLogic().updateTick(this, copy, this.rand, false);
			}
			return;
		}
		this.scheduled.computeIfAbsent(this.time + delay, t -> new ArrayList<>()).add(copy);
	}

	/** Sets the user's power at a position on or off; powered positions give a signal on every side. */
	public void setPowered(@NotNull TilePosc pos, boolean on) {
		if (on ? this.powered.add(key(pos)) : this.powered.remove(key(pos))) {
			notifyBlocksOfNeighborChange(pos, getBlockType(pos));
		}
	}

	public boolean hasSignal(@NotNull TilePosc pos, @NotNull Side side) {
		return this.powered.contains(key(pos)) || getBlockType(pos).isEmittingSignal(this, pos, side);
	}

	public boolean hasDirectSignal(@NotNull TilePosc pos, @NotNull Side side) {
		return this.powered.contains(key(pos)) || getBlockType(pos).isEmittingDirectSignal(this, pos, side);
	}

	public void setLight(@NotNull TilePosc pos, int value) {
		this.light.put(key(pos), value);
	}

	/**
	 * Stored light values are used as they are, and any position never set reads as full daylight
	 * (15), so every light query below reads this one map. The host's world instead works light
	 * out from block and sky light it keeps per chunk.
	 */
	public int getFullBlockLightValue(@NotNull TilePosc pos) {
		return this.light.getOrDefault(key(pos), DAYLIGHT);
	}

	public int getFullBlockLightValue(int x, int y, int z) {
		return getFullBlockLightValue(new TilePos(x, y, z));
	}

	@Override
	public int getSavedLightValue(@NotNull LightLayer layer, @NotNull TilePosc pos) {
		return getFullBlockLightValue(pos);
	}

	@Override
	public byte getSavedLightIndex(@NotNull TilePosc pos) {
		return (byte) getFullBlockLightValue(pos);
	}

	@Override
	public byte getLightIndex(@NotNull TilePosc pos, int currentValue) {
		return (byte) Math.max(currentValue, getFullBlockLightValue(pos));
	}

	@Override
	public float getBrightness(@NotNull TilePosc pos, int lightValue) {
		return Math.max(lightValue, getFullBlockLightValue(pos)) / 15.0F;
	}

	@Override
	public float getLightBrightness(@NotNull TilePosc pos) {
		return getFullBlockLightValue(pos) / 15.0F;
	}

	@Override
	public @NotNull Material getBlockMaterial(@NotNull TilePosc pos) {
		return getBlockType(pos).getMaterial();
	}

	@Override
	public boolean isBlockOpaqueCube(@NotNull TilePosc pos) {
		return getBlockType(pos).getLogic().isSolidRender();
	}

	@Override
	public boolean isBlockNormalCube(@NotNull TilePosc pos) {
		Block<?> block = getBlockType(pos);
		return block.getMaterial().isSolidBlocking() && block.getLogic().isCubeShaped();
	}

	/**
	 * Temperature, humidity and variety are fixed at 0.5 for every position in this stub. The
	 * host's world reads them from its biome and climate data, so code that depends on climate
	 * sees only this one middle value here.
	 */
	@Override
	public double getBlockTemperature(@NotNull TilePosc pos) {
		return 0.5;
	}

	@Override
	public double getBlockHumidity(@NotNull TilePosc pos) {
		return 0.5;
	}

	@Override
	public double getBlockVariety(@NotNull TilePosc pos) {
		return 0.5;
	}

	@Override
	public @NotNull SeasonManager getSeasonManager() {
		return this.seasonManager;
	}

	@Override
	public @NotNull WeatherManager getWeatherManager() {
		return this.weatherManager;
	}

	@Override
	public @NotNull Biome getBlockBiome(@NotNull TilePosc pos) {
		return this.biomeProvider.getBiome(pos.x(), pos.y() >> 3, pos.z());
	}

	public @NotNull BiomeProvider getBiomeProvider() {
		return this.biomeProvider;
	}

	@Override
	public @NotNull Dimension getDimension() {
		return this.dimension;
	}

	@Override
	public @NotNull WorldType getWorldType() {
		return this.worldType;
	}

	public void entityJoinedWorld(@NotNull Entity entity) {
		entity.world = this;
		this.loadedEntityList.add(entity);
	}

	/** The nearest player within the distance of a point, or null. */
	public @Nullable Player getClosestPlayer(double x, double y, double z, double distance) {
		Player closest = null;
		double best = distance * distance;
		for (Entity entity : this.loadedEntityList) {
			double d = (entity.x - x) * (entity.x - x) + (entity.y - y) * (entity.y - y) + (entity.z - z) * (entity.z - z);
			if (entity instanceof Player player && !entity.removed && d <= best) {
				closest = player;
				best = d;
			}
		}
		return closest;
	}

	public @Nullable Player getClosestPlayerToEntity(@NotNull Entity entity, double distance) {
		return getClosestPlayer(entity.x, entity.y, entity.z, distance);
	}

	/** Day is the first half of each 24000-tick day. */
	public boolean isDaytime() {
		return this.time % 24000 < 12000;
	}

	public <T extends Entity> List<T> getEntitiesWithinAABB(@NotNull Class<T> type, @NotNull AABBdc box) {
		List<T> found = new ArrayList<>();
		for (Entity entity : this.loadedEntityList) {
			if (!entity.removed && type.isInstance(entity) && entity.bb.minX < box.maxX() && entity.bb.maxX > box.minX() && entity.bb.minY < box.maxY() && entity.bb.maxY > box.minY() && entity.bb.minZ < box.maxZ() && entity.bb.maxZ > box.minZ()) {
				found.add(type.cast(entity));
			}
		}
		return found;
	}

	public List<Entity> getEntitiesWithinAABBExcludingEntity(@Nullable Entity except, @NotNull AABBdc box) {
		List<Entity> found = getEntitiesWithinAABB(Entity.class, box);
		found.remove(except);
		return found;
	}

	/** Tells the logic of each block inside an entity's box that the entity touches it. */
	private void collideWithBlocks(@NotNull Entity entity) {
		TilePos pos = new TilePos();
		for (int x = (int) Math.floor(entity.bb.minX); x < Math.ceil(entity.bb.maxX); x++) {
			for (int y = (int) Math.floor(entity.bb.minY); y < Math.ceil(entity.bb.maxY); y++) {
				for (int z = (int) Math.floor(entity.bb.minZ); z < Math.ceil(entity.bb.maxZ); z++) {
					Block<?> block = getBlockType(pos.set(x, y, z));
					if (block != Blocks.AIR) {
						block.getLogic().onEntityCollision(this, pos, entity);
					}
				}
			}
		}
	}

	/** Advances the world one tick: due block updates, random ticks if asked, tile entities, entities. */
	public void tick(boolean randomTicks) {
		List<TilePos> due = new ArrayList<>();
		while (!this.scheduled.isEmpty() && this.scheduled.firstKey() <= this.time) {
			due.addAll(this.scheduled.pollFirstEntry().getValue());
		}
		for (TilePos pos : due) {
			Block<?> block = getBlockType(pos);
			if (block != Blocks.AIR) {
				block.getLogic().updateTick(this, pos, this.rand, false);
			}
		}
		// With random ticks on, every stored block that ticks gets one random tick on each call.
		// The host's world instead picks a few random positions in each chunk every tick. Blocks
		// here therefore change far faster and in a predictable way.
		if (randomTicks) {
			for (long key : new ArrayList<>(this.ids.keySet())) {
				TilePos pos = unkey(key);
				Block<?> block = getBlockType(pos);
				if (block.isTicking()) {
					block.getLogic().updateTick(this, pos, this.rand, true);
				}
			}
		}
		for (TileEntity tileEntity : new ArrayList<>(this.tileEntities.values())) {
			if (getTileEntity(tileEntity.tilePos) == tileEntity) {
				tileEntity.tick();
			}
		}
		for (Entity entity : new ArrayList<>(this.loadedEntityList)) {
			if (!entity.removed) {
				entity.tick();
				collideWithBlocks(entity);
			}
		}
		this.loadedEntityList.removeIf(entity -> entity.removed);
		this.time++;
	}

	/** The row above the highest non-air block of a column, 0 for an empty column. */
	public int getHeightValue(int x, int z) {
		TilePos pos = new TilePos(x, 0, z);
		for (pos.y = getHeightBlocks() - 1; pos.y >= 0; pos.y--) {
			if (!isAirBlock(pos)) {
				return pos.y + 1;
			}
		}
		return 0;
	}

	public boolean setBlockWithNotify(int x, int y, int z, int id) {
		Block<?> block = Blocks.getBlock(id);
		return setBlockTypeNotify(new TilePos(x, y, z), block == null ? Blocks.AIR : block);
	}
}
