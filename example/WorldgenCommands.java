/*
 * The start's world generation jobs: generates a nether chunk from a seed (terrain, then surface)
 * into the start's world and prints a slice of it and the count of each block; decorates a chunk
 * of a flat overworld-hell world with its decorator and prints what it placed; places a named
 * nether feature into the start's world and prints what changed; and runs a named feature as a
 * chunk decoration (count, position selector, biome mask) over a chunk of the start's world.
 */
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.function.Function;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.Dimension;
import net.minecraft.core.world.World;
import net.minecraft.core.world.biome.Biome;
import net.minecraft.core.world.biome.Biomes;
import net.minecraft.core.world.chunk.Chunk;
import net.minecraft.core.world.generate.chunk.ChunkDecorationBuilder;
import net.minecraft.core.world.generate.chunk.ChunkFeatureDecorator;
import net.minecraft.core.world.generate.chunk.ChunkGeneratorResult;
import net.minecraft.core.world.generate.chunk.PlacementMethods;
import net.minecraft.core.world.generate.chunk.PositionSelectors;
import net.minecraft.core.world.generate.chunk.perlin.nether.SurfaceGeneratorNether;
import net.minecraft.core.world.generate.chunk.perlin.nether.TerrainGeneratorNether;
import net.minecraft.core.world.generate.chunk.perlin.overworld.hell.ChunkDecoratorOverworldHell;
import net.minecraft.core.world.generate.feature.*;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.type.WorldType;

import org.jetbrains.annotations.NotNull;

/**
 * Static registry and handlers only. Every command works on the start's world except nether and
 * hell, which build a fresh world from the seed.
 */
public final class WorldgenCommands {
	/** How far around a feature's position changes are looked for. */
	static final int REACH = 24;
	/** The height the overworld-hell stand-in terrain is stone up to, with lava above to ocean level. */
	static final int HELL_STONE_TOP = 59;

	/** The nether features by name, each made from the extra arguments (block names) or its defaults. */
	static final Map<String, Function<String[], WorldFeatureInterface>> FEATURES = new LinkedHashMap<>();

	static {
		// The main block defaults to glowstone and the second block to sulfuric fire. Each can be
		// replaced by a block name, and the trailing 2 is fixed.
		FEATURES.put("boulder_glowstone", a -> new WorldFeatureBoulderGlowstone(block(a, 0, Blocks.GLOWSTONE), block(a, 1, Blocks.FIRE_SULFURIC), 2));
		FEATURES.put("boulder_magma", a -> new WorldFeatureBoulderMagma());
		// With no extra arguments the feature's own constructor defaults apply. With any, both
		// blocks come from the arguments, and a missing second one becomes null.
		FEATURES.put("fire", a -> a.length > 0 ? new WorldFeatureFire(block(a, 0, null), block(a, 1, null)) : new WorldFeatureFire());
		FEATURES.put("floor_vent", a -> new WorldFeatureFloorVent());
		FEATURES.put("glowstone", a -> new WorldFeatureGlowstone());
		FEATURES.put("bone_pile", a -> new WorldFeatureNetherScatterBonePile());
		FEATURES.put("boulder_magmatic", a -> new WorldFeatureNetherScatterBoulderMagmatic());
		FEATURES.put("boulder_sulfuric", a -> new WorldFeatureNetherScatterBoulderSulfuric());
		FEATURES.put("ember_ash", a -> new WorldFeatureNetherScatterEmberAsh());
		// This constructor takes the block's numeric id, not the block.
		FEATURES.put("nether_spring", a -> new WorldFeatureNetherSpring(block(a, 0, Blocks.FLUID_LAVA_FLOWING).id()));
		// Only the two blocks can be changed; 0.1 and 0.05 are fixed.
		FEATURES.put("perlin_vein", a -> new WorldFeaturePerlinVein(block(a, 0, Blocks.ORE_NETHERCOAL_NETHERRACK), block(a, 1, Blocks.NETHERRACK), 0.1, 0.05));
		FEATURES.put("rubyglass_growth_patch", a -> new WorldFeatureRubyglassGrowthPatch());
		FEATURES.put("soul_catcher_patch", a -> new WorldFeatureSoulCatcherPatch());
		FEATURES.put("spire_vent", a -> new WorldFeatureSpireVent());
		FEATURES.put("terrace", a -> new WorldFeatureTerrace(block(a, 0, Blocks.FLUID_LAVA_STILL), block(a, 1, Blocks.COBBLE_NETHERRACK)));
		// The two blocks default to glowstone and netherrack, and 8 is fixed.
		FEATURES.put("wall_clump", a -> new WorldFeatureWallClump(block(a, 0, Blocks.GLOWSTONE), block(a, 1, Blocks.NETHERRACK), 8));
	}

	private WorldgenCommands() {
	}

	public static void register(Example example) {
		example.add("nether", "nether <seed> <chunk x> <chunk z> [biome] [slice z]  - generate a nether chunk (terrain, then surface) into the world, print a slice and the count of each block", a -> nether(example, a));
		example.add("hell", "hell <seed> <chunk x> <chunk z>  - decorate a chunk of a flat overworld-hell world and print what was placed, with its heights", a -> hell(example, a));
		example.add("feature", "feature <name> <x> <y> <z> [seed] [block...]  - place a nether feature in the world and print what changed; names: " + String.join(", ", FEATURES.keySet()), a -> feature(example, a));
		example.add("decorate", "decorate <feature> <chunk x> <chunk z> <times> [surface|random] [biome,...]  - run a feature as a chunk decoration over a chunk of the world and print what changed", a -> decorate(example, a));
	}

	static Block<?> block(String[] a, int i, Block<?> otherwise) {
		// A missing index yields the fallback, which may be null. A present name goes through
		// WorldCommands.block and throws if it is unknown.
		return a.length > i ? WorldCommands.block(a[i]) : otherwise;
	}

	static Biome biome(String name) {
		// The name is lower-cased for lookup. On failure, the message lists the name of every
		// biome that Biomes.all gives.
		Biome biome = Biomes.getBiome(name.toLowerCase(Locale.ROOT));
		if (biome == null) {
			List<String> names = new ArrayList<>();
			Biomes.all().forEach(b -> names.add(b.name));
			throw new IllegalArgumentException("unknown biome: " + name + ", one of " + names);
		}
		return biome;
	}

	// nether

	private static void nether(Example example, String[] a) {
		// The seed must parse as a long, or parseLong throws.
		long seed = Long.parseLong(Example.arg(a, 0));
		int cx = Example.integer(a, 1), cz = Example.integer(a, 2);
		Biome biome = a.length > 3 ? biome(a[3]) : Biomes.NETHER_DEFAULT;
		// Masking with 15 makes any value a chunk-local z: 17 becomes 1 and -1 becomes 15. Without
		// the argument, the slice is at 8.
		int sliceZ = a.length > 4 ? Example.integer(a, 4) & 15 : 8;
		// Generation runs in this separate nether world, so the generators never see the start's
		// world.
		World gen = new World(seed, Dimension.NETHER, WorldType.NETHER);
		Chunk chunk = new Chunk(gen, cx, cz);
		chunk.setBiome(biome);
		// The biome is set on both the chunk and this world's biome provider, so whichever one a
		// generator asks reports the chosen biome.
		gen.getBiomeProvider().setChunkBiome(cx, cz, biome);
		ChunkGeneratorResult result = new TerrainGeneratorNether(gen).generateTerrain(chunk);
		// The surface pass takes the terrain result, so terrain has to be generated first.
		new SurfaceGeneratorNether(gen).generateSurface(chunk, result);

		// The chunk takes the result, and the start's world takes the chunk and its biome.
		World world = example.world;
		// The start's world also gets the biome, so later biome queries for this chunk there match
		// the generation.
		world.getBiomeProvider().setChunkBiome(cx, cz, biome);
		Map<String, Integer> counts = new TreeMap<>();
		TilePos pos = new TilePos();
		for (int x = 0; x < 16; x++) {
			for (int z = 0; z < 16; z++) {
				// Only heights between the result's min and max are copied; other heights in the
				// start's world are left as they were.
				for (int y = result.getMinY(); y <= result.getMaxY(); y++) {
					int id = result.getBlock(x, y, z);
					// Each id is written into the chunk with meta 0 and read back. What reaches
					// the world and the counts is therefore the block and meta as the chunk holds
					// them.
					chunk.setBlockIDWithMetadata(x, y, z, id, 0);
					Block<?> block = Blocks.getBlock(chunk.getBlockID(x, y, z));
					world.setBlockTypeDataRaw(pos.set(cx * 16 + x, y, cz * 16 + z), block, chunk.getBlockMetadata(x, y, z));
					// The TreeMap keeps the counts sorted by block key.
					counts.merge(block.getKey(), 1, Integer::sum);
				}
			}
		}
		// The header gives world coordinates. For example, chunk 2 3 with slice 8 prints z 56 and
		// x 32..47.
		example.out.println("nether chunk " + cx + " " + cz + " seed " + seed + " biome " + biome + ", slice at z " + (cz * 16 + sliceZ) + " (x " + cx * 16 + ".." + (cx * 16 + 15) + "):");
		// Insertion order follows first sight, so the legend lists symbols from the top of the
		// slice down.
		Map<Integer, Character> legend = new LinkedHashMap<>();
		String previous = null;
		int runTop = 0;
		// The loop runs one row below the minimum. That row is empty, differs from the last real
		// row, and so forces the final run to print.
		for (int y = result.getMaxY(); y >= result.getMinY() - 1; y--) {
			StringBuilder row = new StringBuilder();
			// The y test keeps the extra bottom row from reading any blocks.
			for (int x = 0; y >= result.getMinY() && x < 16; x++) {
				row.append(symbol(legend, chunk.getBlockID(x, y, sliceZ)));
			}
			String line = row.toString();
			// Consecutive identical rows merge into one run, which prints only when a different
			// row arrives.
			if (!line.equals(previous)) {
				if (previous != null) {
					// A one-row run prints only its top height. A longer run prints its top and
					// bottom, so identical rows from y 70 down to 65 print as "y  70-65 " followed
					// by the row.
					example.out.println(String.format(Locale.ROOT, "y %3d%s %s", runTop, runTop == y + 1 ? "    " : String.format(Locale.ROOT, "-%-3d", y + 1), previous));
				}
				previous = line;
				runTop = y;
			}
		}
		StringBuilder key = new StringBuilder("legend:");
		legend.forEach((id, c) -> key.append(' ').append(c).append(' ').append(Blocks.getBlock(id).getKey()));
		example.out.println(key);
		StringBuilder count = new StringBuilder("counts:");
		counts.forEach((name, n) -> count.append(' ').append(name).append(' ').append(n));
		example.out.println(count);
	}

	/** One character per block: fixed ones for the common blocks, letters for the rest by first sight. */
	private static char symbol(Map<Integer, Character> legend, int id) {
		// computeIfAbsent gives each id its symbol once, so it keeps that symbol for the whole
		// slice.
		return legend.computeIfAbsent(id, i -> {
			if (i == Blocks.AIR.id()) return '.';
			if (i == Blocks.BEDROCK.id()) return 'B';
			if (i == Blocks.NETHERRACK.id()) return '#';
			if (i == Blocks.FLUID_LAVA_STILL.id()) return '~';
			if (i == Blocks.FLUID_WATER_STILL.id()) return '=';
			// Only other lowercase symbols are counted; '.', 'B', '#', '~' and '=' are not. The
			// first other block gets 'a', the next 'b', and so on.
			long letters = legend.values().stream().filter(Character::isLowerCase).count();
			return (char) ('a' + letters);
		});
	}

	// hell

	private static void hell(Example example, String[] a) {
		long seed = Long.parseLong(Example.arg(a, 0));
		int cx = Example.integer(a, 1), cz = Example.integer(a, 2);
		// A fresh overworld-hell world made from the seed; the start's world is not used.
		World world = new World(seed, Dimension.OVERWORLD, WorldType.OVERWORLD_HELL);
		// Flat stand-in terrain over the chunk and the three it spills into (+8 offsets): stone,
		// then lava up to ocean level.
		int oceanTop = world.getWorldType().getMinY(world) + world.getWorldType().getOceanY() - 1;
		TilePos pos = new TilePos();
		// 32 by 32 columns from the chunk origin cover this chunk and its three neighbours at
		// higher x, z, and both.
		for (int x = cx * 16; x < cx * 16 + 32; x++) {
			for (int z = cz * 16; z < cz * 16 + 32; z++) {
				// Each column is filled from y 0 up to and including oceanTop. If oceanTop is 59
				// or less, no lava is placed.
				for (int y = 0; y <= oceanTop; y++) {
					world.setBlockTypeRaw(pos.set(x, y, z), y <= HELL_STONE_TOP ? Blocks.STONE : Blocks.FLUID_LAVA_STILL);
				}
			}
		}
		// Centred on the shared corner of the four filled chunks with reach 16, so x and z each
		// span cx*16 to cx*16+32. y spans 0 up to 256 or the world height, whichever is lower.
		Snapshot before = new Snapshot(world, cx * 16 + 16, 128, cz * 16 + 16, 16, 128);
		ChunkDecoratorOverworldHell decorator = new ChunkDecoratorOverworldHell(world);
		// The decoration list must be registered before decorate runs.
		decorator.registerDecorations();
		decorator.decorate(new Chunk(world, cx, cz));
		example.out.println("overworld-hell chunk " + cx + " " + cz + " seed " + seed + " (terrain: stone to y " + HELL_STONE_TOP + ", lava to y " + oceanTop + "):");
		// Passing true keys each change by its new block only and adds the height range.
		before.printChanges(example, world, true);
	}

	// feature

	private static void feature(Example example, String[] a) {
		String name = Example.arg(a, 0).toLowerCase(Locale.ROOT);
		Function<String[], WorldFeatureInterface> factory = FEATURES.get(name);
		if (factory == null) throw new IllegalArgumentException("unknown feature: " + name + ", one of " + FEATURES.keySet());
		TilePos pos = Example.pos(a, 1);
		// Without argument 4 the seed is 0. The same seed gives the same Random sequence for the
		// feature.
		long seed = a.length > 4 ? Long.parseLong(a[4]) : 0L;
		// Block names start at argument 5. Math.min keeps the start index at or below the length,
		// so four or five arguments give an empty array instead of throwing.
		WorldFeatureInterface feature = factory.apply(Arrays.copyOfRange(a, Math.min(a.length, 5), a.length));
		// Centred on the feature's x and z but at y 128 with vertical reach 128, so the box covers
		// the full column height, not a window around the feature's y.
		Snapshot before = new Snapshot(example.world, pos.x, 128, pos.z, REACH, 128);
		boolean placed = feature.place(example.world, new Random(seed), pos);
		example.out.println(name + " at " + pos.x + " " + pos.y + " " + pos.z + " seed " + seed + ": " + (placed ? "placed" : "not placed"));
		before.printChanges(example, example.world, false);
	}

	// decorate

	/** A decorator running one decoration, as a world type's decorator runs its list. */
	static final class SingleDecorator extends ChunkFeatureDecorator {
		/**
		 * The single decoration this decorator registers.
		 */
		private final ChunkDecorationBuilder decoration;

		SingleDecorator(@NotNull World world, @NotNull ChunkDecorationBuilder decoration) {
			super(world);
			this.decoration = decoration;
		}

		@Override
		public void registerDecorations() {
			// Registers under one fixed key, so the decorator's run holds this decoration alone.
			register("example:decoration", this.decoration);
		}

		@Override
		public void postDecorate(@NotNull World world, @NotNull Chunk chunk) {
		}
	}

	private static void decorate(Example example, String[] a) {
		String name = Example.arg(a, 0).toLowerCase(Locale.ROOT);
		Function<String[], WorldFeatureInterface> factory = FEATURES.get(name);
		if (factory == null) throw new IllegalArgumentException("unknown feature: " + name + ", one of " + FEATURES.keySet());
		int cx = Example.integer(a, 1), cz = Example.integer(a, 2);
		// The feature is made with no extra arguments, so every feature here uses its defaults.
		ChunkDecorationBuilder builder = new ChunkDecorationBuilder(factory.apply(new String[0]))
			.withPlacementMethod(PlacementMethods.timesPerChunk(Example.integer(a, 3)));
		// "random" sets the random-height selector. "surface" or no argument leaves the builder's
		// own selector, and any other word throws.
		if (a.length > 4 && a[4].equals("random")) builder.withPositionSelector(PositionSelectors.RandomHeight);
		else if (a.length > 4 && !a[4].equals("surface")) throw new IllegalArgumentException("position selector: surface or random, not " + a[4]);
		// Comma-separated biome names, each checked through biome(), which throws on the first
		// unknown one.
		if (a.length > 5) builder.withBiomeMask(Arrays.stream(a[5].split(",")).map(WorldgenCommands::biome).toArray(Biome[]::new));
		World world = example.world;
		// Centred 8 into the chunk with reach 24, so x spans cx*16-16 to cx*16+32, and likewise
		// for z.
		Snapshot before = new Snapshot(world, cx * 16 + 8, 128, cz * 16 + 8, REACH, 128);
		SingleDecorator decorator = new SingleDecorator(world, builder);
		decorator.registerDecorations();
		decorator.decorate(new Chunk(world, cx, cz));
		// The reported biome is the one at the chunk's corner column, at y 128.
		example.out.println(name + " decorated chunk " + cx + " " + cz + " in biome " + world.getBlockBiome(new TilePos(cx * 16, 128, cz * 16)) + ":");
		before.printChanges(example, world, false);
	}

	/** The block ids of a box of the world, to print what changed in it afterwards. */
	static final class Snapshot {
		/**
		 * The box's low corner, its width in x and z, and its height in y.
		 */
		final int x0, y0, z0, sizeXZ, sizeY;
		/**
		 * One id per cell, in the order forEach walks them.
		 */
		final int[] ids;

		Snapshot(World world, int x, int y, int z, int reachXZ, int reachY) {
			this.x0 = x - reachXZ;
			// The vertical range is clamped to the world: y 128 with reach 128 gives y0 0, and
			// sizeY becomes 257 or the world height, whichever is lower.
			this.y0 = Math.max(0, y - reachY);
			this.z0 = z - reachXZ;
			this.sizeXZ = 2 * reachXZ + 1;
			this.sizeY = Math.min(world.getHeightBlocks(), y + reachY + 1) - this.y0;
			this.ids = new int[this.sizeXZ * this.sizeXZ * this.sizeY];
			// Ids are captured through the same walk used for comparing, so each index refers to
			// the same cell both times.
			forEach(world, (i, pos, id) -> this.ids[i] = id);
		}

		interface Visitor {
			void visit(int index, TilePos pos, int id);
		}

		/**
		 * Walks x, then z, then y, and passes a running index. Capturing and comparing both depend
		 * on this order and this box.
		 */
		void forEach(World world, Visitor visitor) {
			TilePos pos = new TilePos();
			int i = 0;
			for (int x = 0; x < this.sizeXZ; x++) {
				for (int z = 0; z < this.sizeXZ; z++) {
					for (int y = 0; y < this.sizeY; y++) {
						pos.set(this.x0 + x, this.y0 + y, this.z0 + z);
						// The same TilePos instance is reused for every cell, so a visitor must
						// copy any coordinates it keeps. printChanges turns them into strings at
						// once.
						visitor.visit(i++, pos, world.getBlockType(pos).id());
					}
				}
			}
		}

		/**
		 * Prints the count of each change (old -> new block), or of each block placed with its
		 * heights when asked, and each changed position when there are at most 12.
		 */
		void printChanges(Example example, World world, boolean placedWithHeights) {
			Map<String, int[]> changes = new TreeMap<>();
			List<String> positions = new ArrayList<>();
			forEach(world, (i, pos, id) -> {
				if (id != this.ids[i]) {
					// The key is either old block -> new block, or just the new block when heights
					// are wanted.
					String key = (placedWithHeights ? "" : Blocks.getBlock(this.ids[i]).getKey() + " -> ") + Blocks.getBlock(id).getKey();
					// Holds the count, the lowest y and the highest y. Starting at the int
					// extremes means the first change sets both heights.
					int[] c = changes.computeIfAbsent(key, k -> new int[]{0, Integer.MAX_VALUE, Integer.MIN_VALUE});
					c[0]++;
					c[1] = Math.min(c[1], pos.y);
					c[2] = Math.max(c[2], pos.y);
					positions.add(pos.x + " " + pos.y + " " + pos.z + ": " + Blocks.getBlock(id).getKey());
				}
			});
			example.out.println("changed " + positions.size() + " blocks");
			changes.forEach((change, c) -> example.out.println("  " + change + ": " + c[0] + (placedWithHeights ? " (y " + c[1] + ".." + c[2] + ")" : "")));
			// Individual positions print only when 12 or fewer changed. Larger changes show the
			// counts alone.
			if (positions.size() <= 12) positions.forEach(p -> example.out.println("  at " + p));
		}
	}
}
