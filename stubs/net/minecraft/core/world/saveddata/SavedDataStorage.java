/*
 * Stand-in for the host's store of saved world data, kept for a level storage.
 */
package net.minecraft.core.world.saveddata;

import net.minecraft.core.world.save.LevelStorage;

import org.jetbrains.annotations.NotNull;

public class SavedDataStorage {
	@NotNull
	public final LevelStorage levelStorage;

	public SavedDataStorage(@NotNull LevelStorage levelStorage) {
		this.levelStorage = levelStorage;
	}
}
