/*
 * Stand-in for the host's tile entity registry: tile entity classes by saved id, so a tile entity
 * written to NBT can be made again.
 */
package net.minecraft.core.block.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import com.mojang.nbt.tags.CompoundTag;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TileEntityDispatcher {
	private TileEntityDispatcher() {
	}

	private static final Map<String, Supplier<? extends TileEntity>> byId = new HashMap<>();

	public static void register(@NotNull Class<? extends TileEntity> type, @NotNull Supplier<? extends TileEntity> supplier) {
		byId.put(type.getSimpleName(), supplier);
	}

	public static @Nullable TileEntity createAndLoadEntity(@NotNull CompoundTag tag) {
		Supplier<? extends TileEntity> supplier = byId.get(tag.getString("id"));
		if (supplier == null) {
			return null;
		}
		TileEntity tileEntity = supplier.get();
		tileEntity.readFromNBT(tag);
		return tileEntity;
	}
}
