/*
 * Tests of the entity jobs through the start: the falling block, the homing item, the butterfly
 * and the meshes; then the rules they rest on: when a falling block drops rather than lands, and
 * what a gold mesh's filter matches.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.OutputStream;
import java.io.PrintStream;

import com.mojang.nbt.tags.CompoundTag;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.entity.TileEntityMeshGold;
import net.minecraft.core.block.motion.CarriedBlock;
import net.minecraft.core.entity.EntityFallingBlock;
import net.minecraft.core.entity.EntityItem;
import net.minecraft.core.entity.EntityItemHoming;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import org.junit.jupiter.api.Test;

class EntityTest {
	/**
	 * Every script here runs through HelpersTest.run, so its output is whatever the Example
	 * printed, and the run stops at the first line that execute refuses.
	 */
	static String run(String input) {
		return HelpersTest.run(input);
	}

	@Test
	void fallingBlockLandsWithItsTileEntityOrDrops() {
		// Cobblestone at y 59 and fire at y 60 sit under a timer with meta 2 dropped from y 70.
		// After 40 ticks the timer must stand at 0 60 0 with its TileEntityTimer, and no falling
		// block may be left.
		String out = run("set cobble_stone 0 59 0\nset fire 0 60 0\nfall timer 0 70 0 2\ntick 40\nshow 0 60 0\nentities");
		assertTrue(out.contains("0 60 0: timer meta 2, TileEntityTimer"), out);
		assertFalse(out.contains("1 EntityFallingBlock at"), out);
		// With a rail_detector in the way, the sand instead lies as an item at rest at y 60.13.
		out = run("set cobble_stone 0 59 0\nset rail_detector 0 60 0\nfall sand 0 70 0\ntick 40\nshow 0 60 0\nentities");
		assertTrue(out.contains("0 60 0: rail_detector") && out.contains("EntityItem at (0.50, 60.13, 0.50) moving (0.000, 0.000, 0.000) holding 1xsand@0"), out);
	}

	@Test
	void homingItemSteersTowardThePlayerOnlyInRange() {
		// Of two homing items, only the one 10 blocks out must move toward the player, with
		// negative x motion. The one 100 blocks out keeps zero x motion.
		String out = run("homing rubyglass 10 65 0\nhoming rubyglass 100 65 0\ntick 15\nentities");
		assertTrue(out.contains("1 EntityItemHoming at (4.02, 63.38, 0.58) moving (-0.944"), out);
		assertTrue(out.contains("2 EntityItemHoming at (100.50, 6") && out.contains("moving (0.000, "), out);
		// Built directly with a null output stream so the test can reach the Example's world and
		// player, which run does not expose.
		Example example = new Example(new PrintStream(OutputStream.nullOutputStream()));
		// Lays a stone floor at y 62 over x -2 to 12 and z -2 to 2, 75 blocks in all, so the item
		// has ground under its whole path.
		for (int x = -2; x <= 12; x++) for (int z = -2; z <= 2; z++) example.execute("set stone " + x + " 62 " + z);
		example.execute("homing rubyglass 10 65 0");
		example.execute("tick 12");
		// Removes the target mid-flight. The check below then asks for a homing item still at y 63
		// or higher after 5 more ticks, resting on the floor rather than falling through.
		example.player.remove();
		example.execute("tick 5");
		assertTrue(example.world.loadedEntityList.stream().anyMatch(e -> e instanceof EntityItemHoming && e.y >= 63), "lands once its target is gone");
	}

	@Test
	void butterflyFliesAwayFromANearPlayerAndKeepsItsColour() {
		String out = run("butterfly 3 66 3\ngoto 3 66 4\ntick 1\nentities\nresave 1");
		// Cuts the colour text out of the first "colour " line: from 7 characters past the marker
		// to the end of that line.
		String colour = out.substring(out.indexOf("colour ") + 7, out.indexOf('\n', out.indexOf("colour ")));
		// The player stands at z 4, one block south, and the expected z motion is negative, so the
		// butterfly is moving away.
		assertTrue(out.contains("1 MobButterfly at (3.51, 66.01, 3.49) moving (0.005, 0.006, -0.005)"), out);
		assertTrue(out.contains("\"Color\": ") && out.trim().endsWith("colour " + colour), out);
		// With no player moved close, 200 ticks must still carry the butterfly off its spawn point
		// at 3.50, 66.00, 3.50.
		out = run("butterfly 3 66 3\ntick 200\nentities");
		assertFalse(out.contains("1 MobButterfly at (3.50, 66.00, 3.50)"), out);
	}

	@Test
	void meshesSiphonFloatingItemsAndTheGoldOneByFilter() {
		// Two still-water cells at x 1 and x 2 join the item's cell to the mesh at x 0.
		String water = "set fluid_water_still 1 60 0\nset fluid_water_still 2 60 0\n";
		String out = run("set mesh 0 60 0\n" + water + "item rubyglass 2 60 0\ntick 10\nentities");
		assertTrue(out.contains("1 EntityItem at (1.74, 60.50, 0.50) moving (-0.061"), out);
		// Flowing water at x 2 breaks the still-water path, so no westward motion may appear.
		out = run("set mesh 0 60 0\nset fluid_water_flowing 2 60 0 3\nset fluid_water_still 1 60 0\nitem rubyglass 1 60 0\ntick 10\nentities");
		assertFalse(out.contains("moving (-0.0"), out);
		// With a dye filter, the rubyglass must stay at rest while the dye is drawn west. The
		// resave output must show the mesh's tile entity with hasItem set.
		out = run("set mesh_gold 0 60 0\n" + water + "filter 0 60 0 dye\nitem rubyglass 2 60 0\nitem dye 2 60 0\ntick 20\nentities\nresave 0 60 0");
		assertTrue(out.contains("1 EntityItem at (2.50, 60.50, 0.50) moving (0.000, 0.000, 0.000) holding 1xrubyglass@0"), out);
		assertTrue(out.contains("2 EntityItem at (1.23, 60.50, 0.50) moving (-0.041"), out);
		assertTrue(out.contains("\"hasItem\": 1b}, loaded TileEntityMeshGold"), out);
	}

	@Test
	void fallingBlockFallsIntoOverwritableTilesAndDropsAfterLongFlight() {
		World world = new World(1L);
		TilePos below = new TilePos(0, 60, 0);
		world.setBlockType(below, Blocks.TALLGRASS);
		// Tall grass below counts as a spot that falling sand may fall into.
		assertTrue(EntityFallingBlock.defaultFallCheck(world, new CarriedBlock(null, Blocks.SAND, 0, null), below));
		// Sand dropped from y 100 and ticked 602 times must end as an item, not a falling block.
		String out = run("fall sand 0 100 0\ntick 602\nentities");
		assertTrue(out.contains("1 EntityItem at") && out.contains("holding 1xsand@0") && !out.contains("1 EntityFallingBlock"), out);
	}

	@Test
	void goldMeshFilterMatchesItemAndMetadataButNotData() {
		World world = new World(1L);
		world.setBlockType(new TilePos(0, 60, 0), Blocks.MESH_GOLD);
		world.setBlockType(new TilePos(1, 60, 0), Blocks.FLUID_WATER_STILL);
		((TileEntityMeshGold) world.getTileEntity(new TilePos(0, 60, 0))).filterItem = new ItemStack(Items.DYE, 1, 4);
		CompoundTag data = new CompoundTag();
		data.putString("name", "marked");
		// Metadata 1 differs from the filter's 4, so this item is not pulled and its x motion
		// stays exactly 0.
		EntityItem otherMeta = world.dropItem(1.5, 60.5, 0.5, new ItemStack(Items.DYE, 1, 1));
		// Same item and metadata 4 but with extra NBT data. It is still pulled west, so the filter
		// ignores the data.
		EntityItem otherData = world.dropItem(1.5, 60.5, 0.5, new ItemStack(Items.DYE, 1, 4, data));
		world.tick(false);
		assertEquals(0.0, otherMeta.xd);
		assertTrue(otherData.xd < 0, otherData.toString());
	}
}
