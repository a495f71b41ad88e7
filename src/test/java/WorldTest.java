/*
 * Tests of the world jobs through the start: fences, mushrooms, the rubyglass node, the redstone
 * pumpkin, the detector rail, the timer, the materials, neighbour updates and the world source.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class WorldTest {
	static String run(String input) {
		return HelpersTest.run(input);
	}

	/**
	 * The oak fence at 0 64 0 has an oak fence to the east, oak planks to the south and a steel
	 * fence to the west, yet joins only east. The chainlink fence joins the steel fence east of it
	 * but not the oak fence to the west.
	 */
	@Test
	void fencesJoinWhatTheirTagsAccept() {
		String out = run("set fence_planks_oak 0 64 0\nset fence_planks_oak 1 64 0\nset planks_oak 0 64 1\nset fence_steel -1 64 0\nshow 0 64 0\n"
			+ "set fence_chainlink 5 64 5\nset fence_steel 6 64 5\nset fence_planks_oak 4 64 5\nshow 5 64 5");
		assertTrue(out.contains("0 64 0: fence_planks_oak meta 0, joins [east], light 15\n"), out);
		assertTrue(out.endsWith("5 64 5: fence_chainlink meta 0, joins [east], light 15\n"), out);
	}

	@Test
	void mushroomStaysOnSolidGroundAndSpreadsIntoTheDark() {
		// Breaking the dirt under the mushroom leaves air where the mushroom was and an item
		// entity holding it.
		String out = run("set dirt 0 63 0\nset mushroom_brown 0 64 0\nbreak 0 63 0 world\nshow 0 64 0\nentities");
		assertTrue(out.contains("0 64 0: air") && out.contains("holding 1xmushroom_brown@0"), out);

		// Builds a 3 by 3 dirt floor at y 63 with light 5 above it, except the z 1 row, which gets
		// light 15.
		StringBuilder field = new StringBuilder();
		for (int x = -1; x <= 1; x++) {
			for (int z = -1; z <= 1; z++) field.append("set dirt ").append(x).append(" 63 ").append(z).append("\nlight ").append(x).append(" 64 ").append(z).append(z == 1 ? " 15\n" : " 5\n");
		}
		out = run(field + "set mushroom_brown 0 64 0\ntick 600 random\nregion -1 64 -1 1 64 1");
		// After 600 random ticks, brown mushroom must be named at least twice in the output and
		// never on the bright z 1 row.
		assertTrue(out.split("mushroom_brown").length > 2, out);
		assertFalse(out.contains("64 1: mushroom_brown"), out);

		// Bone meal on a red mushroom in the same field uses one item and spreads the mushroom.
		out = run(field + "set mushroom_red 0 64 0\nbonemeal 0 64 0\nregion -1 64 -1 1 64 1");
		assertTrue(out.contains("bone meal used, 63 left") && out.split("mushroom_red").length > 2, out);
	}

	/**
	 * A proper tool drops rubyglass, silk touch drops the node itself, and a break by the world
	 * drops nothing.
	 */
	@Test
	void rubyglassNodeDropsByHowItBroke() {
		String out = run("set rubyglass_node 0 64 0\nbreak 0 64 0 proper_tool\nset rubyglass_node 0 64 0\nbreak 0 64 0 silk_touch\nset rubyglass_node 0 64 0\nbreak 0 64 0 world");
		assertTrue(out.contains("drops [1xrubyglass@0]\n") && out.contains("drops [1xrubyglass_node@0]\n") && out.endsWith("drops nothing\n"), out);
	}

	/**
	 * The pumpkin faces north and signals only south. The pistons north and south of it must end
	 * with different metas. The second part checks that placing notifies two positions two steps
	 * away (one straight, one diagonal), and that breaking notifies one two steps west.
	 */
	@Test
	void pumpkinSignalsOnOneFaceAndNotifiesRadiusTwo() {
		String out = run("set piston_base 0 64 -1 up\nset piston_base 0 64 1 up\nset pumpkin_redstone 0 64 0 north\ntick 3\nregion 0 64 -1 0 64 1");
		assertTrue(out.contains("0 64 0: pumpkin_redstone meta 2, signal on [south]"), out);
		assertTrue(out.contains("0 64 -1: piston_base meta 193") && out.contains("0 64 1: piston_base meta 129"), out);
		Example example = new Example(new java.io.PrintStream(new java.io.ByteArrayOutputStream()));
		example.execute("set pumpkin_redstone 0 64 0 north");
		assertTrue(example.world.notifiedPositions.contains(new net.minecraft.core.world.pos.TilePos(0, 64, 2)));
		assertTrue(example.world.notifiedPositions.contains(new net.minecraft.core.world.pos.TilePos(1, 65, 0)));
		// Cleared so that the next check sees only what the break notifies.
		example.world.notifiedPositions.clear();
		example.execute("break 0 64 0 world");
		assertTrue(example.world.notifiedPositions.contains(new net.minecraft.core.world.pos.TilePos(-2, 64, 0)));
	}

	/**
	 * Two ticks after a cart arrives on the rail, the rail reads meta 8 and signals. Twenty-five
	 * ticks after the cart leaves, it reads meta 0 with no signal.
	 */
	@Test
	void detectorRailIsPoweredWhileACartIsOnIt() {
		String out = run("set cobble_stone 0 63 0\nset rail_detector 0 64 0\ncart 0 64 0\ntick 2\nshow 0 64 0\nuncart\ntick 25\nshow 0 64 0");
		assertTrue(out.contains("rail_detector meta 8, signal on [bottom, top") && out.endsWith("rail_detector meta 0, signal on [], light 15\n"), out);
	}

	/**
	 * After 11 ticks the timer signals west and east, and the piston east of it has changed to
	 * meta 193. Ten ticks later the timer is back at meta 0 with no signal.
	 */
	@Test
	void timerFlipsOnItsPeriodAndTellsItsNeighbours() {
		String out = run("set timer 0 64 0\nset piston_base 1 64 0 up\ntick 11\nregion 0 64 0 1 65 0\ntick 10\nshow 0 64 0");
		assertTrue(out.contains("0 64 0: timer meta 2, TileEntityTimer, signal on [west, east]"), out);
		assertTrue(out.contains("1 64 0: piston_base meta 193"), out);
		assertTrue(out.endsWith("timer meta 0, TileEntityTimer, signal on [], light 15\n"), out);
	}

	@Test
	void materialsNeighbourUpdatesAndWorldSource() {
		String out = run("materials");
		assertTrue(out.contains("wood Material[color=wood, flammable=true") && out.contains("air MaterialGas[") && out.contains("portal MaterialPortal["), out);
		// Direct neighbours are the six face offsets, in this order.
		assertEquals("6 positions told (offsets): -1,0,0 1,0,0 0,-1,0 0,1,0 0,0,-1 0,0,1\n", run("notify d1 0 64 0"));
		// The two radius-3 shapes report different counts: 86 and 62.
		assertTrue(run("notify dn 0 64 0 3").startsWith("86 positions told"));
		assertTrue(run("notify dnshell 0 64 0 3").startsWith("62 positions told"));
		// The world source reports the block, its meta and its fence logic. Air above the fence
		// has no fence logic.
		out = run("set fence_planks_oak 0 64 0\nsource 0 64 0\nsource 0 65 0");
		assertTrue(out.contains("block fence_planks_oak, meta 0, fence logic net.minecraft.core.block.BlockLogicFence@") && out.contains("block air, meta 0, fence logic null"), out);
	}
}
