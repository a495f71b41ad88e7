/*
 * Stands in as a LevelStorage that keeps nothing. Every read returns null except the saved-data
 * store and a default dimension record, and every save, load and lock check does nothing, so
 * callers get no persistence and no errors.
 */
package net.minecraft.core.world.save;

import com.mojang.nbt.tags.CompoundTag;

import java.io.File;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.entity.player.Player;
import net.minecraft.core.world.Dimension;
import net.minecraft.core.world.chunk.ChunkLoader;
import net.minecraft.core.world.saveddata.SavedDataStorage;
import net.minecraft.core.world.settings.WorldConfiguration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LevelStorageDummy implements LevelStorage {
	/**
	 * Created once per instance with this storage as its owner, so every call to
	 * getSavedDataStorage returns the same object.
	 */
	@NotNull
	private final SavedDataStorage savedDataStorage = new SavedDataStorage(this);

	@Override
	@Nullable
	public LevelData getLevelData() {
		return null;
	}

	@Override
	@Nullable
	public CompoundTag getLevelDataRaw() {
		return null;
	}

	@Override
	@Nullable
	public DimensionData getDimensionData(@NotNull Dimension dimension) {
		return null;
	}

    @Override
    public @NotNull DimensionData getDimensionDataOrDefault(@NotNull Dimension dimension) {
        // Builds a fresh DimensionData with a new default WorldConfiguration on each call, so
        // changes made to one result are not seen by later calls.
        return new DimensionData(dimension, new WorldConfiguration());
    }

    @Override
	@Nullable
	public CompoundTag getDimensionDataRaw(@NotNull Dimension dimension) {
		return null;
	}

	/**
	 * Empty, so no lock is ever held or checked and this call never fails.
	 */
	@Override
	public void checkSessionLock() {
		
	}

	@Override
	@Nullable
	public ChunkLoader getChunkLoader(@NotNull Dimension dimension) {
		return null;
	}

	/**
	 * Discards both the level data and the player list; nothing here writes to disk.
	 */
	@Override
	public void saveLevelDataAndPlayerData(@NotNull LevelData levelData, @NotNull List<Player> playerList) {

	}

	@Override
	public void saveLevelData(@NotNull LevelData levelData) {

	}

	@Override
	public void saveLevelDataRaw(@NotNull CompoundTag levelDataTag) {

	}

	@Override
	public void saveDimensionData(int dimensionId, @NotNull DimensionData dimensionData) {

	}

	@Override
	public void saveDimensionDataRaw(int dimensionId, @NotNull CompoundTag dimensionDataTag) {

	}

	@Override
	public File getDataFile(@NotNull String fileName) {
		return null;
	}

	@Override
	public PlayerIO getPlayerFileData() {
		return null;
	}

	@Override
	@Nullable
	public CompoundTag getPlayerData(@Nullable String username, @NotNull UUID uuid) {
		return null;
	}

	@Override
	public void save(@NotNull Player player) {

	}

	@Override
	public void load(@NotNull Player player) {

	}

	@Override
	@NotNull
	public SavedDataStorage getSavedDataStorage() {
		return savedDataStorage;
	}
}
