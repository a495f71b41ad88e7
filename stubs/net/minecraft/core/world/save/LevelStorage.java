/*
 * Stand-in for the host's level storage: where a save's level, dimension, chunk and player data are
 * read from and written to.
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LevelStorage {
	@Nullable LevelData getLevelData();
	@Nullable CompoundTag getLevelDataRaw();
	@Nullable DimensionData getDimensionData(@NotNull Dimension dimension);
	@NotNull DimensionData getDimensionDataOrDefault(@NotNull Dimension dimension);
	@Nullable CompoundTag getDimensionDataRaw(@NotNull Dimension dimension);
	void checkSessionLock();
	@Nullable ChunkLoader getChunkLoader(@NotNull Dimension dimension);
	void saveLevelDataAndPlayerData(@NotNull LevelData levelData, @NotNull List<Player> playerList);
	void saveLevelData(@NotNull LevelData levelData);
	void saveLevelDataRaw(@NotNull CompoundTag levelDataTag);
	void saveDimensionData(int dimensionId, @NotNull DimensionData dimensionData);
	void saveDimensionDataRaw(int dimensionId, @NotNull CompoundTag dimensionDataTag);
	File getDataFile(@NotNull String fileName);
	PlayerIO getPlayerFileData();
	@Nullable CompoundTag getPlayerData(@Nullable String username, @NotNull UUID uuid);
	void save(@NotNull Player player);
	void load(@NotNull Player player);
	@NotNull SavedDataStorage getSavedDataStorage();
}
