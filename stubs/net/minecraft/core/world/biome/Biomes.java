/*
 * Stand-in for the host's biome registry: the nether biomes the project's generators name, each
 * with its surface blocks, plus NETHER_DEFAULT, a nether biome none of them names. They can be
 * looked up by name.
 */
package net.minecraft.core.world.biome;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Biomes {
	private Biomes() {
	}

	private static final Map<String, Biome> byName = new LinkedHashMap<>();

	private static Biome register(String name, Block<?> top, Block<?> filler) {
		Biome biome = new Biome(name, top, filler);
		byName.put(name, biome);
		return biome;
	}

	public static final Biome NETHER_DEFAULT = register("nether_default", Blocks.NETHERRACK, Blocks.NETHERRACK);
	public static final Biome NETHER_CRAG = register("nether_crag", Blocks.COBBLE_NETHERRACK, Blocks.NETHERRACK);
	public static final Biome NETHER_SHELF = register("nether_shelf", Blocks.COBBLE_NETHERRACK, Blocks.COBBLE_NETHERRACK);
	public static final Biome NETHER_CRYSTAL_PLAINS = register("nether_crystal_plains", Blocks.COBBLE_NETHERRACK_CRYSTALLINE, Blocks.COBBLE_NETHERRACK);
	public static final Biome NETHER_CRYSTAL_FOREST = register("nether_crystal_forest", Blocks.COBBLE_NETHERRACK_CRYSTALLINE, Blocks.COBBLE_NETHERRACK_CRYSTALLINE);
	public static final Biome NETHER_VOLCANIC_ISLANDS = register("nether_volcanic_islands", Blocks.BRIMSAND, Blocks.BRIMSTONE);
	public static final Biome NETHER_SULFUR_POOLS = register("nether_sulfur_pools", Blocks.BRIMSTONE, Blocks.BRIMTHAW).withTags(BiomeTags.HAS_SULFUR_POOLS);
	public static final Biome NETHER_OLD_WORLD = register("nether_old_world", Blocks.BLOCK_ASH, Blocks.BLOCK_ASH);
	public static final Biome NETHER_OLD_WORLD_DESERT = register("nether_old_world_desert", Blocks.BRIMSAND, Blocks.COBBLE_GLOOMSTONE);

	// The overworld biomes bone meal picks its flowers by.
	public static final Biome OVERWORLD_PLAINS = register("overworld_plains", Blocks.GRASS, Blocks.DIRT);
	public static final Biome OVERWORLD_FOREST = register("overworld_forest", Blocks.GRASS, Blocks.DIRT);
	public static final Biome OVERWORLD_BIRCH_FOREST = register("overworld_birch_forest", Blocks.GRASS, Blocks.DIRT);
	public static final Biome OVERWORLD_SEASONAL_FOREST = register("overworld_seasonal_forest", Blocks.GRASS, Blocks.DIRT);
	public static final Biome OVERWORLD_MEADOW = register("overworld_meadow", Blocks.GRASS, Blocks.DIRT);
	public static final Biome OVERWORLD_BOREAL_FOREST = register("overworld_boreal_forest", Blocks.GRASS, Blocks.DIRT);
	public static final Biome OVERWORLD_SHRUBLAND = register("overworld_shrubland", Blocks.GRASS, Blocks.DIRT);
	public static final Biome OVERWORLD_SWAMPLAND = register("overworld_swampland", Blocks.GRASS, Blocks.DIRT);
	public static final Biome OVERWORLD_RAINFOREST = register("overworld_rainforest", Blocks.GRASS, Blocks.DIRT);
	public static final Biome OVERWORLD_GRASSLANDS = register("overworld_grasslands", Blocks.GRASS, Blocks.DIRT);
	public static final Biome OVERWORLD_CAATINGA = register("overworld_caatinga", Blocks.GRASS, Blocks.DIRT);
	public static final Biome OVERWORLD_OUTBACK = register("overworld_outback", Blocks.GRASS, Blocks.DIRT);
	public static final Biome OVERWORLD_OUTBACK_GRASSY = register("overworld_outback_grassy", Blocks.GRASS, Blocks.DIRT);

	/** The biome a user names, or null. */
	public static @Nullable Biome getBiome(@NotNull String name) {
		return byName.get(name);
	}

	public static @NotNull Iterable<Biome> all() {
		return byName.values();
	}
}
