/*
 * Tests of the world generation jobs through the start: nether terrain from a seed, its floor,
 * ceiling and open space, the surface by biome, the overworld-hell decorator's counts and ranges,
 * nether features where their conditions hold and not in open air, and a feature run as a chunk
 * decoration under a biome mask.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.Dimension;
import net.minecraft.core.world.World;
import net.minecraft.core.world.chunk.Chunk;
import net.minecraft.core.world.generate.chunk.ChunkGeneratorResult;
import net.minecraft.core.world.generate.chunk.perlin.nether.TerrainGeneratorNether;
import net.minecraft.core.world.type.WorldType;
import org.junit.jupiter.api.Test;

class WorldgenTest {
	/** The counts after "counts:" of a nether job's output. */
	static Map<String, Integer> counts(String out) {
		Map<String, Integer> counts = new HashMap<>();
		Matcher m = Pattern.compile("(\\w+) (\\d+)").matcher(out.substring(out.lastIndexOf("counts:")));
		while (m.find()) counts.put(m.group(1), Integer.parseInt(m.group(2)));
		return counts;
	}

	@Test
	void sameSeedGivesSameNetherAndAnotherSeedAnother() {
		// The same arguments run twice must print the same output, while seed 6 must change the
		// counts.
		String a = HelpersTest.run("nether 5 2 -1"), b = HelpersTest.run("nether 5 2 -1"), c = HelpersTest.run("nether 6 2 -1");
		assertEquals(a, b);
		assertNotEquals(counts(a), counts(c));
		assertTrue(a.matches("(?s).*\ny  6\\d-0   B{16}\n.*"), a);
		// Every cell of one chunk is counted exactly once: 16 x 16 x 256 = 65536.
		assertEquals(16 * 16 * 256, counts(a).values().stream().mapToInt(Integer::intValue).sum());
	}

	@Test
	void netherHasBedrockFloorAndCeilingSolidBandsAndOpenSpace() {
		World world = new World(1L, Dimension.NETHER, WorldType.NETHER);
		TerrainGeneratorNether terrain = new TerrainGeneratorNether(world);
		// The two lowest heights and the top one must be bedrock in every column. Height 66
		// samples the floor band, 140 the middle and 250 the ceiling band.
		int[] ys = {0, 63, 66, 140, 250, 255};
		int[] solid = new int[ys.length];
		for (int cx = 0; cx < 3; cx++) {
			for (int cz = 0; cz < 3; cz++) {
				ChunkGeneratorResult result = terrain.generateTerrain(new Chunk(world, cx, cz));
				for (int i = 0; i < ys.length; i++) {
					for (int x = 0; x < 16; x++) {
						for (int z = 0; z < 16; z++) {
							int id = result.getBlock(x, ys[i], z);
							if (ys[i] <= 63 || ys[i] == 255) assertEquals(Blocks.BEDROCK.id(), id);
							// Any non-zero id counts as solid here, whatever the block.
							if (id != 0) solid[i]++;
						}
					}
				}
			}
		}
		// Nine chunks of 256 columns give 2304 samples per height. The bands therefore need more
		// than 2073 solid samples, and the middle fewer than 460.
		int columns = 9 * 256;
		assertTrue(solid[2] > columns * 9 / 10, "floor band solid");
		assertTrue(solid[3] < columns / 5, "open space in the middle");
		assertTrue(solid[4] > columns * 9 / 10, "ceiling band solid");
	}

	@Test
	void surfaceLaysBlocksByBiome() {
		// The arguments are the same apart from the biome, so the four count maps can be compared
		// directly.
		Map<String, Integer> plain = counts(HelpersTest.run("nether 3 0 0"));
		Map<String, Integer> volcanic = counts(HelpersTest.run("nether 3 0 0 nether_volcanic_islands"));
		Map<String, Integer> crystal = counts(HelpersTest.run("nether 3 0 0 nether_crystal_forest"));
		Map<String, Integer> oldWorld = counts(HelpersTest.run("nether 3 0 0 nether_old_world"));
		assertFalse(plain.containsKey("brimsand") || plain.containsKey("fluid_lava_still"));
		// Volcanic stone is brimsand and its space below ocean level lava; the same terrain shape.
		assertTrue(volcanic.get("brimsand") > plain.get("netherrack") / 2);
		assertTrue(volcanic.containsKey("fluid_lava_still"));
		assertEquals(plain.get("bedrock"), volcanic.get("bedrock"));
		// Crystal water is capped with rubyglass at its top row.
		assertTrue(crystal.containsKey("fluid_water_still") && crystal.containsKey("rubyglass_crystal"));
		// The old world biome lays ash, slate and obsidian.
		assertTrue(oldWorld.containsKey("block_ash") && oldWorld.containsKey("slate") && oldWorld.containsKey("obsidian"));
	}

	@Test
	void hellDecoratorPlacesByItsCountsAndRanges() {
		String out = HelpersTest.run("hell 3 0 0");
		Map<String, int[]> placed = new HashMap<>();
		// Each line of the form "  name: count (y low..high)" becomes name -> {count, low, high}.
		Matcher m = Pattern.compile("  (\\w+): (\\d+) \\(y (\\d+)\\.\\.(\\d+)\\)").matcher(out);
		while (m.find()) placed.put(m.group(1), new int[]{Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4))});
		// Each row gives a block name, its expected count and a height that the highest placed y
		// must stay below.
		Object[][] expected = {{"ore_coal_stone", 20, 256}, {"ore_iron_stone", 20, 128}, {"ore_gold_stone", 2, 64}, {"ore_redstone_stone", 8, 32},
			{"ore_diamond_stone", 1, 32}, {"ore_lapis_stone", 1, 63}, {"dirt", 20, 256}, {"gravel", 10, 256}, {"block_clay", 20, 256},
			{"deadbush", 10, 256}, {"fluid_water_flowing", 50, 128}, {"fluid_lava_flowing", 25, 256}};
		for (Object[] e : expected) {
			// A name missing from the output gives null here, and the next line then fails with
			// NullPointerException.
			int[] p = placed.get((String) e[0]);
			assertEquals(e[1], p[0], (String) e[0]);
			assertTrue(p[2] < (int) e[2], e[0] + " below " + e[2]);
		}
		// Eight dungeons: two blocks each, all brick or cobble with mossy cobble.
		assertEquals(16, placed.get("brick_clay")[0] + placed.get("cobble_stone")[0] + placed.get("cobble_stone_mossy")[0]);
		// Mossy and plain cobblestone come in equal numbers.
		assertEquals(placed.get("cobble_stone")[0], placed.get("cobble_stone_mossy")[0]);
	}

	@Test
	void featureGrowsWhereItsConditionHoldsAndNothingInOpenAir() {
		// Netherrack at y 100 puts a block just above the glowstone start at y 99. The run at y
		// 150 has nothing near it, and with no seed argument it prints seed 0.
		String out = HelpersTest.run("set netherrack 8 100 8\nfeature glowstone 8 99 8 4\nfeature glowstone 8 150 8");
		assertTrue(out.contains("glowstone at 8 99 8 seed 4: placed"));
		// The count after "air -> glowstone:" must be above 10.
		assertTrue(Integer.parseInt(out.replaceAll("(?s).*air -> glowstone: (\\d+).*", "$1")) > 10);
		assertTrue(out.endsWith("glowstone at 8 150 8 seed 0: not placed\nchanged 0 blocks\n"));
		// In an empty world, only the magma boulder (which falls to the bottom) places anything.
		for (String name : WorldgenCommands.FEATURES.keySet()) {
			String alone = HelpersTest.run("feature " + name + " 8 150 8 1");
			// Comparing the two booleans fails both when any other feature changes a block and
			// when the magma boulder changes none.
			assertEquals(name.equals("boulder_magma"), !alone.contains("changed 0 blocks"), alone);
		}
	}

	@Test
	void scatterFeaturesNeedGroundAndTheirSurface() {
		// The bone pile lands on top of the netherrack, at y 101. The sulfuric boulder refuses
		// netherrack but places on brimsand.
		String out = HelpersTest.run("set netherrack 8 100 8\nfeature bone_pile 8 120 8\nfeature boulder_sulfuric 8 120 8\n"
			+ "set brimsand 3 100 3\nfeature boulder_sulfuric 3 120 3");
		assertTrue(out.contains("at 8 101 8: bone_pile"));
		assertTrue(out.contains("boulder_sulfuric at 8 120 8 seed 0: not placed"));
		assertTrue(out.contains("at 3 101 3: boulder_sulfuric"));
	}

	@Test
	void netherSpringOpensOnlyInAPocketOfRockOpenOnOneSide() {
		// X is a placeholder. Removed, it builds the pocket around 5 100 5; replaced by 1, it
		// builds a copy around 15 100 5. The pocket has rock on both x sides, to the north and
		// below.
		String pocket = "set netherrack X4 100 5\nset netherrack X6 100 5\nset netherrack X5 100 4\nset netherrack X5 99 5\nfeature nether_spring X5 100 5 0 ";
		// The open copy lacks the north block.
		String open = pocket.replace("set netherrack X5 100 4\n", "");
		// The first spring is given no fluid name and is expected as flowing lava. The open one
		// asks for flowing water and must place nothing at its cell.
		String out = HelpersTest.run(pocket.replace("X", "") + "\n" + open.replace("X", "1") + "fluid_water_flowing");
		assertTrue(out.contains("at 5 100 5: fluid_lava_flowing"));
		assertFalse(out.contains("at 15 100 5: "));
	}

	@Test
	void emberTurnsAshOnlyInOldWorldInsideAnAshPatch() {
		// Five ash blocks form a plus shape at y 130, centred on 8 130 8.
		String patch = "set block_ash 8 130 8\nset block_ash 9 130 8\nset block_ash 7 130 8\nset block_ash 8 130 9\nset block_ash 8 130 7\n";
		// In the old world biome the centre turns to ember with an ash layer above it. Without
		// that biome, the same script changes nothing.
		String out = HelpersTest.run("nether 5 0 0 nether_old_world\n" + patch + "feature ember_ash 8 140 8 2");
		assertTrue(out.contains("at 8 130 8: ember") && out.contains("at 8 131 8: layer_ash"), out);
		assertTrue(HelpersTest.run("nether 5 0 0\n" + patch + "feature ember_ash 8 140 8 2").endsWith("changed 0 blocks\n"));
	}

	@Test
	void decorationPlacesOnlyInItsBiomeMask() {
		// Chunk 0, 0 is generated as crag. The first decoration's mask names only shelf, and the
		// second names both crag and shelf.
		String out = HelpersTest.run("nether 5 0 0 nether_crag\ndecorate bone_pile 0 0 20 random nether_shelf\ndecorate bone_pile 0 0 20 random nether_crag,nether_shelf");
		// Element 0 is the text before the first decoration, and elements 1 and 2 follow the two
		// runs.
		String[] runs = out.split("decorated chunk 0 0 in biome nether_crag:\n");
		assertTrue(runs[1].startsWith("changed 0 blocks"));
		assertTrue(runs[2].contains("air -> bone_pile"));
	}
}
