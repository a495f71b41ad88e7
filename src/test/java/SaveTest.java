/*
 * Tests of the save jobs on saves written through the start: the 19134 to 19135 conversion of a
 * nether save, legacy buckets through ItemConverters, chunks already converted, other dimensions,
 * an empty folder and the dummy level storage.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.mojang.nbt.NbtIo;
import com.mojang.nbt.tags.CompoundTag;
import com.mojang.nbt.tags.DoubleTag;
import com.mojang.nbt.tags.Tag;
import net.minecraft.core.item.ItemBucket;
import net.minecraft.core.world.Dimension;
import net.minecraft.core.world.save.LevelStorageDummy;
import net.minecraft.core.world.save.conversion.SaveConverterMCRegionBase;
import net.minecraft.core.world.save.mcregion.RegionFile;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SaveTest {
	/**
	 * JUnit gives each test a new empty folder, so no save carries over from one test to the next.
	 */
	@TempDir
	File dir;

	/** The Level tag of chunk 0, 0 of the save. */
	CompoundTag level(Dimension dimension) throws Exception {
		File file = SaveConverterMCRegionBase.regionFiles(this.dir, dimension).get(0);
		try (DataInputStream in = new RegionFile(file).getChunkDataInputStream(0, 0)) {
			return NbtIo.read(in).getCompound("Level");
		}
	}

	/**
	 * Writes a save and converts it in one run, passing the flags on to writesave.
	 */
	String writeAndConvert(String flags) {
		return HelpersTest.run("writesave " + this.dir + " 100 70 5,9,15 2 " + flags + "\nconvert " + this.dir);
	}

	/**
	 * One conversion is reported, with progress lines at 0 and 100 percent. The expected section
	 * order puts sections 0 to 3 after the others, and the section at index 1 is all netherrack.
	 * The first entity's y and the first tile entity's y must read 36.0 and 6.
	 */
	@Test
	void netherSaveMovesDown64AndGetsFilledSections() throws Exception {
		assertTrue(writeAndConvert("").contains("progress 0%\nprogress 100%\nconversions: 1\n"));
		CompoundTag level = level(Dimension.NETHER);
		List<Integer> ys = new ArrayList<>();
		for (Tag<?> section : level.getList("Sections")) ys.add(((CompoundTag) section).getInteger("yPos"));
		assertEquals(List.of(5, 11, 12, 13, 14, 15, 0, 1, 2, 3), ys);
		for (short block : ((CompoundTag) level.getList("Sections").tagAt(1)).getShortArray("Blocks")) assertEquals(SaveCommands.NETHERRACK, block);
		assertEquals(36.0, ((DoubleTag) ((CompoundTag) level.getList("Entities").tagAt(0)).getList("Pos").tagAt(1)).getValue());
		assertEquals(6, ((CompoundTag) level.getList("TileEntities").tagAt(0)).getInteger("y"));
	}

	/**
	 * Two chunks pass through ItemConverters. The first item of the first tile entity ends with id
	 * 0x40B2 and a water state in its Data compound, and the chunk job on nether chunk 1, 0 also
	 * reports water.
	 */
	@Test
	void legacyBucketsPassThroughItemConverters() throws Exception {
		assertTrue(writeAndConvert("").contains("chunks passed through ItemConverters: 2"));
		CompoundTag item = (CompoundTag) ((CompoundTag) level(Dimension.NETHER).getList("TileEntities").tagAt(0)).getList("Items").tagAt(0);
		assertEquals(0x40B2, item.getShort("id"));
		assertEquals(ItemBucket.STATE_WATER.toString(), item.getCompound("Data").getString("State"));
		assertTrue(HelpersTest.run("chunk " + this.dir + " nether 1 0").contains("water"));
	}

	/**
	 * With the converted flag no chunk passes through ItemConverters, and the Level tag reads back
	 * equal to the one read before conversion.
	 */
	@Test
	void chunkMarkedConvertedIsLeft() throws Exception {
		HelpersTest.run("writesave " + this.dir + " 100 70 5,9,15 2 converted");
		CompoundTag before = level(Dimension.NETHER);
		assertTrue(HelpersTest.run("convert " + this.dir).contains("chunks passed through ItemConverters: 0"));
		assertEquals(before, level(Dimension.NETHER));
	}

	/**
	 * A save written in the overworld gives only progress 0% and no conversion. Its second section
	 * keeps yPos 9, unlike the reordered nether sections.
	 */
	@Test
	void otherDimensionIsSkipped() throws Exception {
		assertTrue(writeAndConvert("overworld").contains("progress 0%\nconversions: 0\n"));
		assertEquals(9, ((CompoundTag) level(Dimension.OVERWORLD).getList("Sections").tagAt(1)).getInteger("yPos"));
	}

	/**
	 * An empty folder prints no progress lines at all, only the two zero counts.
	 */
	@Test
	void folderWithoutRegionsConvertsNothing() {
		assertEquals("conversions: 0\nchunks passed through ItemConverters: 0\n", HelpersTest.run("convert " + this.dir));
	}

	/**
	 * Saving raw data keeps nothing, and no chunk loader is given. The default dimension data
	 * names the dimension that was asked for, and the saved-data storage is the same object on
	 * each call.
	 */
	@Test
	void dummyStorageKeepsNothingAndGivesDefaults() {
		LevelStorageDummy storage = new LevelStorageDummy();
		storage.saveLevelDataRaw(new CompoundTag());
		assertNull(storage.getLevelDataRaw());
		assertNull(storage.getChunkLoader(Dimension.NETHER));
		assertSame(Dimension.NETHER, storage.getDimensionDataOrDefault(Dimension.NETHER).dimension);
		assertSame(storage.getSavedDataStorage(), storage.getSavedDataStorage());
		assertTrue(HelpersTest.run("dummy").contains("level data null, raw null; nether data null, raw null"));
	}
}
