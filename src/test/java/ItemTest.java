/*
 * Tests of the item jobs through the start: layers accumulating, the statue pair, dye on a sheep,
 * a fence, a sign and a sapling, the fire striker, the jar, the endless quiver, rope, slimeball,
 * algae and ladder, then the uses their code refuses.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ItemTest {
	/**
	 * Shares HelpersTest.run, so each script runs in a fresh Example.
	 */
	static String run(String input) {
		return HelpersTest.run(input);
	}

	@Test
	void layersGrowInPlaceOrPlaceBeside() {
		// Two more uses on the first layer's top raise its meta to 2 in place, with nothing put at
		// y 65. A layer already at meta 7 instead gets a new meta-0 layer placed above it.
		String out = run("set dirt 0 63 0\ngive layer_ash 4\nuse 0 63 0 top\nuse 0 64 0 top\nuse 0 64 0 top\nregion 0 63 0 0 65 0\n"
			+ "set layer_ash 2 64 0 7\nuse 2 64 0 top\nregion 2 64 0 2 65 0");
		assertTrue(out.contains("0 64 0: layer_ash meta 2,") && !out.contains("0 65 0") && out.contains("used, holding nothing"), out);
		assertTrue(out.contains("2 65 0: layer_ash meta 0,") && out.contains("2 64 0: layer_ash meta 7,"), out);
	}

	@Test
	void statuePlacesBothHalvesFacingFromThePlayer() {
		// Both halves must come out together at y 64 and y 65, carrying the same meta of 12.
		String out = run("set stone 0 63 0\nplayer 90 0\ngive statue\nuse 0 63 0 top\nregion 0 64 0 0 65 0");
		assertTrue(out.contains("0 65 0: statue_top meta 12,") && out.contains("0 64 0: statue_bottom meta 12,"), out);
	}

	@Test
	void dyeColoursSheepFenceAndSignAndBonemealGrows() {
		// Nine dyes of meta 1 leave 8 after the sheep, and the fence and sign take the same red.
		// One dye of meta 15 on the sapling then grows a tree, from a log at y 64 to leaves at y
		// 68.
		String out = run("spawn sheep 3 64 3\ngive dye 9 1\nuseon 1\nset fence_planks_oak 5 64 5\nuse 5 64 5 top\n"
			+ "set sign 6 64 6\nuse 6 64 6 north\nshow 5 64 5\nshow 6 64 6\nset sapling_oak 7 64 7\ngive dye 1 15\nuse 7 64 7 top\nregion 7 64 7 7 68 7");
		assertTrue(out.contains("fleece red, holding 8xdye@1"), out);
		assertTrue(out.contains("5 64 5: fence_planks_oak_painted meta 1") && out.contains("TileEntitySign colour red"), out);
		// Requires that the last line before the region printout is the bonemeal's use, which
		// emptied the hand.
		assertTrue(out.contains("7 68 7: leaves_oak") && out.contains("7 64 7: log_oak") && out.endsWith("used, holding nothing\n" + out.substring(out.indexOf("7 68 7"))), out);
	}

	@Test
	void fireStrikerLightsFireTntAndBrazierAndWears() {
		// Activators at x 1 and x 3 face east into the TNT and the brazier. The striker they hold
		// reads metadata 2 afterwards.
		String out = run("set stone 0 63 0\ngive fire_striker\nuse 0 63 0 top\nshow 0 64 0\nset tnt 2 64 0\ndispense 1 64 0 east\n"
			+ "set brazier 4 64 0\ndispense 3 64 0 east\nshow 4 64 0\nentities");
		assertTrue(out.contains("0 64 0: fire") && out.contains("4 64 0: brazier_active") && out.contains("EntityPrimedTNT at (2.50, 64.50, 0.50)"), out);
		assertTrue(out.contains("activator holds 1xfire_striker@2"), out);
	}

	@Test
	void jarCapturesButterflyAndFireflyElsePlacesAJar() {
		// Jars used on the two mobs fill slots 1 and 2. Used on stone, the jar is placed as a
		// block instead, and the dispensed one captures the blue firefly at x 31.
		String out = run("spawn butterfly 10 64 10 pink\nspawn firefly 12 64 12 red\ngive jar 2\nuseon 1\nuseon 2\nset stone 20 63 20\nuse 20 63 20 top\n"
			+ "spawn firefly 31 64 30 blue\ndispense 30 64 30 east\ninventory\nentities\nshow 20 64 20");
		assertTrue(out.contains("slot 1: 1xjar_butterfly_pink@0") && out.contains("slot 2: 1xlantern_firefly_red@0"), out);
		assertTrue(out.contains("20 64 20: jar_glass") && out.contains("holding 1xlantern_firefly_blue@0"), out);
	}

	@Test
	void endlessQuiverEquipsAndActivatorFiresPurpleArrow() {
		// The first quiver goes to armor slot 1. A dispensed one fires its arrow from just north
		// of the activator, at z -0.10.
		String out = run("give quiver_endless\nuse\ninventory\ngive quiver_endless\ndispense 0 70 0 north\nentities");
		assertTrue(out.contains("armor 1: 1xquiver_endless@0") && out.contains("ProjectileArrowPurple at (0.50, 70.50, -0.10)"), out);
	}

	@Test
	void ropeHangsAndExtendsDownward() {
		// The rope hangs from the stone's underside at y 69. Two uses on it extend it down to y
		// 67, whose meta is 128, and no further.
		String out = run("set stone 5 70 5\ngive rope 3\nuse 5 70 5 bottom\nuse 5 69 5 north\nuse 5 69 5 north\nregion 5 66 5 5 69 5");
		assertTrue(out.contains("5 69 5: rope meta 0,") && out.contains("5 67 5: rope meta 128,") && !out.contains("5 66 5"), out);
	}

	@Test
	void slimeballMakesBaseAndHeadSticky() {
		// Three ticks let the powered piston push its head to x 13. The slimeball used on the head
		// changes the base's block to sticky.
		String out = run("set piston_base 12 64 12 east\npower 12 65 12\ntick 3\ngive slimeball\nuse 13 64 12 east\nregion 12 64 12 13 64 12");
		assertTrue(out.contains("12 64 12: piston_base_sticky meta 205") && out.contains("13 64 12: piston_head meta 13"), out);
	}

	@Test
	void algaeOnStillWaterAndLadderAgainstAWall() {
		// Using the first ladder places the second one below it at y 63, with the same meta 5.
		String out = run("set fluid_water_still 20 63 20\ngive algae\nuse 20 63 20 top\nset stone 30 64 30\nset stone 30 63 30\ngive ladder_oak 2\n"
			+ "use 30 64 30 east\nuse 31 64 30 east\nregion 20 64 20 20 64 20\nregion 31 63 30 31 64 30");
		assertTrue(out.contains("20 64 20: algae") && out.contains("31 64 30: ladder_oak meta 5") && out.contains("31 63 30: ladder_oak meta 5"), out);
	}

	@Test
	void refusedUsesLeaveWorldAndStack() {
		// Seven refusals in order: slimeball on stone, slimeball on the piston's west face, algae
		// on flowing water, ladder on a top face, striker under a stone, bonemeal on a sheep,
		// black dye on a sign.
		String out = run("give slimeball\nset stone 1 64 1\nuse 1 64 1 east\nset piston_base 2 64 2 east\nuse 2 64 2 west\n"
			+ "set fluid_water_flowing 3 63 3 3\ngive algae\nuse 3 63 3 top\ngive ladder_oak\nuse 4 63 4 top\n"
			+ "give fire_striker\nset stone 5 64 5\nset stone 5 65 5\nuse 5 64 5 top\nspawn sheep 6 64 6\ngive dye 1 15\nuseon 1\n"
			+ "set sign 7 64 7\ngive dye 1 0\nuse 7 64 7 north\nregion 1 64 1 8 66 8");
		// Counts occurrences by splitting. The region printout after the last use keeps the output
		// from ending in "not used", a trailing match that split would drop.
		assertEquals(7, out.split("not used").length - 1, out);
		// "\nused" at a line start would mean one of the uses succeeded.
		assertFalse(out.contains("\nused") || out.contains("algae meta") || out.contains("ladder_oak meta") || out.contains("fire "), out);
		assertTrue(out.contains("2 64 2: piston_base meta 5") && out.contains("TileEntitySign colour black"), out);
	}
}
