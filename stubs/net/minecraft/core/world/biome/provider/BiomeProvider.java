/*
 * Stand-in for the host's biome provider: answers the biome at a block column and a height (in
 * blocks divided by 8). It gives each chunk the biome set for it, and a default biome elsewhere.
 */
package net.minecraft.core.world.biome.provider;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.world.biome.Biome;

import org.jetbrains.annotations.NotNull;

public class BiomeProvider {
	@NotNull
	private final Biome defaultBiome;
	private final Map<Long, Biome> chunkBiomes = new HashMap<>();

	public BiomeProvider(@NotNull Biome defaultBiome) {
		this.defaultBiome = defaultBiome;
	}

	public @NotNull Biome getBiome(int x, int y, int z) {
		return this.chunkBiomes.getOrDefault(key(x >> 4, z >> 4), this.defaultBiome);
	}

	public void setChunkBiome(int chunkX, int chunkZ, @NotNull Biome biome) {
		this.chunkBiomes.put(key(chunkX, chunkZ), biome);
	}

	private static long key(int chunkX, int chunkZ) {
		return (long) chunkX << 32 | (chunkZ & 0xFFFFFFFFL);
	}
}
