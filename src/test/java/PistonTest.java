/*
 * Tests of the piston jobs through the start: a push carried by moving tile entities, the pull of
 * normal and sticky pistons, refused pushes, the carried piston head and the steel piston.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.piston.PistonCommon;
import net.minecraft.core.world.pos.TilePos;

import org.joml.primitives.AABBd;
import org.joml.primitives.AABBdc;
import org.junit.jupiter.api.Test;

class PistonTest {
	static String run(String input) {
		return HelpersTest.run(input);
	}

	/**
	 * Before any tick, cells 1 and 3 hold moving blocks whose tile entities carry the head and the
	 * timer, each at progress 0. Two ticks later the line rests one cell further east, and the
	 * timer keeps its tile entity.
	 */
	@Test
	void pushCarriesTheLineOneStepWithItsTileEntities() {
		// Power comes from the block above the base, at 0 65 0.
		String out = run("set piston_base 0 64 0 east\nset cobble_stone 1 64 0\nset timer 2 64 0\npower 0 65 0\nregion 0 64 0 3 64 0\ntick 2\nregion 0 64 0 3 64 0");
		assertTrue(out.contains("1 64 0: piston_moving meta 5, TileEntityMovingPistonBlock[EXTENDING_PISTON piston_head@5 EAST progress 0.0]"), out);
		assertTrue(out.contains("3 64 0: piston_moving meta 0, TileEntityMovingPistonBlock[EXTENDING timer@0 EAST progress 0.0]"), out);
		assertTrue(out.endsWith("0 64 0: piston_base meta 197, light 15\n1 64 0: piston_head meta 5, light 15\n"
			+ "2 64 0: cobble_stone meta 0, light 15\n3 64 0: timer meta 0, TileEntityTimer, signal on [], light 15\n"), out);
	}

	/**
	 * Right after power, with no tick, the moving block in cell 2 still collides as a full cube at
	 * its start cell. That cube runs from 1 to 2 on x, one step back against the push direction.
	 */
	@Test
	void movingBlockCollidesAtItsCellBeforeItsFirstTick() {
		// Output goes to a null stream, and only the world is inspected.
		Example example = new Example(new PrintStream(OutputStream.nullOutputStream()));
		"set piston_base 0 64 0 east\nset cobble_stone 1 64 0\npower 0 65 0".lines().forEach(example::execute);
		List<AABBdc> boxes = new ArrayList<>();
		// The query box covers the whole area, so it does not narrow the result.
		Blocks.PISTON_MOVING.getLogic().getCollisionAABBs(example.world, new TilePos(2, 64, 0), new AABBd(0, 60, -1, 3, 68, 2), boxes);
		assertEquals(List.of(new AABBd(1, 64, 0, 2, 65, 1)), boxes);
	}

	/**
	 * The shared lines start with the position, so the same script runs after either block name.
	 * Two blocks are pushed to cells 2 and 3. Once power is removed, the normal piston leaves them
	 * there, while the sticky one pulls the first back to cell 1. Air cells do not appear in the
	 * region output.
	 */
	@Test
	void normalPistonLeavesTheBlocksAndStickyPullsTheFirst() {
		String lines = "0 64 0 east\nset cobble_stone 1 64 0\nset cobble_stone 2 64 0\npower 0 65 0\ntick 3\nunpower 0 65 0\ntick 3\nregion 0 64 0 4 64 0";
		assertTrue(run("set piston_base " + lines).endsWith("0 64 0: piston_base meta 5, light 15\n2 64 0: cobble_stone meta 0, light 15\n3 64 0: cobble_stone meta 0, light 15\n"));
		assertTrue(run("set piston_base_sticky " + lines).endsWith("0 64 0: piston_base_sticky meta 141, light 15\n1 64 0: cobble_stone meta 0, light 15\n3 64 0: cobble_stone meta 0, light 15\n"));
	}

	/**
	 * Three cases are checked: thirteen blocks in a line, twelve after x 13 is cleared, and a line
	 * backed by obsidian.
	 */
	@Test
	void refusedPushesLeaveEverythingAsItWas() {
		StringBuilder line = new StringBuilder("set piston_base 0 64 0 east\n");
		for (int x = 1; x <= 13; x++) line.append("set cobble_stone ").append(x).append(" 64 0\n");
		String out = run(line + "power 0 65 0\ntick 3\nshow 0 64 0\nshow 13 64 0");
		// With thirteen blocks the base ends with the same meta as in the obsidian case below,
		// where nothing moves.
		assertTrue(out.endsWith("0 64 0: piston_base meta 133, light 15\n13 64 0: cobble_stone meta 0, light 15\n"), out);
		// Clearing x 13 leaves twelve blocks. Cobblestone arriving at x 13 shows that this push
		// went through.
		out = run(line.toString().replace("set cobble_stone 12 64 0", "set cobble_stone 12 64 0\nset air 13 64 0") + "power 0 65 0\ntick 3\nshow 13 64 0");
		assertTrue(out.endsWith("13 64 0: cobble_stone meta 0, light 15\n"), out);
		// Obsidian behind the first block stops the push, so both blocks stay where they were.
		out = run("set piston_base 0 64 0 east\nset cobble_stone 1 64 0\nset obsidian 2 64 0\npower 0 65 0\ntick 3\nregion 0 64 0 2 64 0");
		assertTrue(out.endsWith("0 64 0: piston_base meta 133, light 15\n1 64 0: cobble_stone meta 0, light 15\n2 64 0: obsidian meta 0, light 15\n"), out);
	}

	/**
	 * The base is set with raw meta 5 and a head in front of it. After three ticks only the base
	 * is listed in the region. The second check maps the steel type's head item to the steel head
	 * block.
	 */
	@Test
	void legacyBaseIsReadWithTheHeadInFrontAsExtendedAndHeadItemsAreHeads() {
		assertTrue(run("set piston_base 0 64 0 5\nset piston_head 1 64 0 east\ntick 3\nregion 0 64 0 1 64 0").endsWith("time 3\n0 64 0: piston_base meta 5, light 15\n"));
		assertEquals(Blocks.PISTON_HEAD_STEEL.id(), PistonCommon.headItem(PistonCommon.TYPE_STEEL, true).itemID);
	}

	/**
	 * The head is picked up from the extended piston and carried. Placing it on top of the block
	 * below fails. Placing it against the base's east face succeeds and starts the base retracting
	 * as a moving block. A carried head dropped away from any base lands as a plain head block.
	 */
	@Test
	void carriedHeadDetachesAndAttachesToAMatchingBase() {
		String out = run("set piston_base 0 64 0 east\npower 0 65 0\ntick 3\npickup 1 64 0\nunpower 0 65 0\ntick 3\nshow 0 64 0\nplace 0 63 0 top\nplace 0 64 0 east\nregion 0 64 0 1 64 0");
		assertTrue(out.contains("carrying net.minecraft.core.block.piston.CarriedPistonHead"), out);
		assertTrue(out.contains("0 64 0: piston_base meta 165"), out);
		assertTrue(out.contains("not placed\nplaced\n0 64 0: piston_moving meta 197, TileEntityMovingPistonBlock[RETRACTING_PISTON piston_base@5 EAST"), out);
		assertTrue(run("set piston_base 0 64 0 east\npower 0 65 0\ntick 3\npickup 1 64 0\ndrop 3 64 0\nshow 3 64 0").endsWith("3 64 0: piston_head meta 32, light 15\n"));
	}

	/**
	 * Against obsidian the cobblestone cannot move, so the steel head takes its cell and the block
	 * is left as an item entity. With nothing behind it, the lone block is thrown as a falling
	 * block whose x speed begins with 0.9.
	 */
	@Test
	void steelPistonCrushesAgainstObsidianAndFlingsALoneBlock() {
		String out = run("set piston_base_steel 0 64 0 east\nset cobble_stone 1 64 0\nset obsidian 2 64 0\npower 0 65 0\ntick 3\nregion 1 64 0 2 64 0\nentities");
		assertTrue(out.contains("1 64 0: piston_head_steel meta 21, light 15\n2 64 0: obsidian") && out.contains("holding 1xcobble_stone@0"), out);
		out = run("set piston_base_steel 0 64 0 east\nset cobble_stone 1 64 0\npower 0 65 0\ntick 3\nentities");
		assertTrue(out.contains("EntityFallingBlock at (") && out.contains("moving (0.9"), out);
	}
}
