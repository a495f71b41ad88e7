/*
 * The start's save jobs: writes a small save of chunks into a folder, converts a save folder from
 * version 19134 to 19135 (the region converter, then legacy buckets through ItemConverters),
 * prints one chunk of a save as text, and shows what the dummy level storage answers.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import com.mojang.nbt.NbtIo;
import com.mojang.nbt.tags.ByteArrayTag;
import com.mojang.nbt.tags.CompoundTag;
import com.mojang.nbt.tags.DoubleTag;
import com.mojang.nbt.tags.ListTag;
import com.mojang.nbt.tags.ShortArrayTag;
import com.mojang.nbt.tags.StringTag;
import com.mojang.nbt.tags.Tag;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.util.helper.NBTFormatHelper;
import net.minecraft.core.world.Dimension;
import net.minecraft.core.world.save.LevelStorageDummy;
import net.minecraft.core.world.save.conversion.ItemConverters;
import net.minecraft.core.world.save.conversion.SaveConverter19134To19135;
import net.minecraft.core.world.save.conversion.SaveConverterMCRegionBase;
import net.minecraft.core.world.save.mcregion.RegionFile;

/**
 * Holds the save jobs. writeSave builds chunks by hand as NBT, and convert and chunk read them
 * back through region files.
 */
public final class SaveCommands {
	/** Block ids the written sections use: netherrack, with a bedrock top layer in section 15. */
	static final short NETHERRACK = 800, BEDROCK = 260;
	/** The legacy water bucket id put in each chunk's chest. */
	static final short LEGACY_WATER_BUCKET = 0x4046;

	private SaveCommands() {
	}

	public static void register(Example example) {
		example.add("writesave", "writesave <folder> <entity y> <tile entity y> <section y,...> [chunks] [overworld] [converted]  - write a small nether save, each chunk with those sections, a mob and a chest holding a legacy water bucket", a -> writeSave(example, a));
		example.add("convert", "convert <folder>  - convert a save from 19134 to 19135 and print the progress and the count", a -> convert(example, a));
		example.add("chunk", "chunk <folder> <dimension> <x> <z>  - print a chunk of a save as text", a -> chunk(example, a));
		example.add("dummy", "dummy  - show what the dummy level storage answers", a -> dummy(example));
	}

	private static Dimension dimension(String[] a, int i) {
		for (Dimension d : Dimension.dimensionList) {
			// arg checks the argument exists before a[i] is read. A dimension matches by its name
			// or by its numeric id, and the first match wins.
			if (d.name.equals(Example.arg(a, i)) || String.valueOf(d.id).equals(a[i])) return d;
		}
		throw new IllegalArgumentException("unknown dimension: " + a[i]);
	}

	private static RegionFile region(File folder, Dimension dimension, int x, int z) {
		// Each region file covers 32 by 32 chunks, so the chunk coordinates are shifted right by
		// 5. For example, chunk x = 40 falls in r.1.0, and x = -1 falls in r.-1 because the shift
		// keeps the sign.
		return new RegionFile(new File(SaveConverterMCRegionBase.regionFolder(folder, dimension), "r." + (x >> 5) + "." + (z >> 5) + SaveConverterMCRegionBase.REGION_SUFFIX));
	}

	private static void writeSave(Example example, String[] a) throws Exception {
		File folder = new File(Example.arg(a, 0));
		double entityY = Example.number(a, 1);
		int tileY = Example.integer(a, 2);
		// These parse with Integer.parseInt directly, not through Example, so a bad entry fails
		// with NumberFormatException's own message.
		int[] sectionYs = Arrays.stream(Example.arg(a, 3).split(",")).mapToInt(Integer::parseInt).toArray();
		// The fifth argument counts as a chunk count only when it is not all lower-case letters.
		// For example, "writesave f 64 64 0,15 overworld" writes the default 2 chunks.
		int chunks = a.length > 4 && !a[4].matches("[a-z]+") ? Example.integer(a, 4) : 2;
		// The flags are found anywhere in the arguments, not at fixed positions.
		java.util.List<String> flags = Arrays.asList(a);
		Dimension dimension = flags.contains("overworld") ? Dimension.OVERWORLD : Dimension.NETHER;
		SaveConverterMCRegionBase.regionFolder(folder, dimension).mkdirs();
		// The chunks run along x at z = 0, starting from chunk 0.
		for (int x = 0; x < chunks; x++) {
			CompoundTag level = new CompoundTag();
			level.putInt("xPos", x);
			level.putInt("zPos", 0);
			ListTag sections = new ListTag();
			for (int y : sectionYs) {
				// A section holds 16 × 16 × 16 = 4096 block entries.
				short[] blocks = new short[16 * 16 * 16];
				Arrays.fill(blocks, NETHERRACK);
				// For section 15, entries 3840 to 4095 (the last 256) are overwritten.
				if (y == 15) Arrays.fill(blocks, 15 * 256, 16 * 256, BEDROCK);
				CompoundTag section = new CompoundTag();
				section.putInt("yPos", y);
				section.putByteArray("BiomeMap", new byte[16 * 16 * 2]);
				section.putShortArray("Blocks", blocks);
				sections.addTag(section);
			}
			level.putList("Sections", sections);
			CompoundTag mob = new CompoundTag();
			mob.putString("id", "mob");
			ListTag pos = new ListTag();
			// The mob stands in the middle of its chunk column. For x = 1 that is 24.5, entityY,
			// 8.5.
			for (double d : new double[]{x * 16 + 8.5, entityY, 8.5}) pos.addTag(new DoubleTag(d));
			mob.putList("Pos", pos);
			level.putList("Entities", list(mob));
			CompoundTag bucket = new CompoundTag();
			bucket.putByte("Slot", (byte) 0);
			bucket.putShort("id", LEGACY_WATER_BUCKET);
			bucket.putByte("Count", (byte) 1);
			CompoundTag chest = new CompoundTag();
			chest.putString("id", "chest");
			// The chest's tile position is the chunk's middle tile, x * 16 + 8 and z = 8, at the
			// given y.
			chest.putInt("x", x * 16 + 8);
			chest.putInt("y", tileY);
			chest.putInt("z", 8);
			chest.putList("Items", list(bucket));
			level.putList("TileEntities", list(chest));
			// An empty TicksList is what convert's item pass reads as already converted, so the
			// "converted" flag makes that pass skip these chunks.
			if (flags.contains("converted")) level.putList("TicksList", new ListTag());
			CompoundTag chunk = new CompoundTag();
			chunk.putCompound("Level", level);
			// x & 31 is the chunk's slot inside its region file. A new region file is opened for
			// each chunk written.
			try (DataOutputStream out = region(folder, dimension, x, 0).getChunkDataOutputStream(x & 31, 0)) {
				NbtIo.write(chunk, out);
			}
		}
		example.out.println("wrote " + chunks + " " + dimension.name + " chunks to " + SaveConverterMCRegionBase.regionFolder(folder, dimension));
	}

	private static ListTag list(Tag<?> tag) {
		ListTag list = new ListTag();
		list.addTag(tag);
		return list;
	}

	private static void convert(Example example, String[] a) throws Exception {
		File folder = new File(Example.arg(a, 0));
		if (!folder.isDirectory()) throw new IllegalArgumentException("no such folder: " + folder);
		// convertSave prints its progress through the callback and returns the count that is
		// printed next.
		int conversions = new SaveConverter19134To19135().convertSave(folder, p -> example.out.println("progress " + p + "%"));
		example.out.println("conversions: " + conversions);
		// The host's item pass: every chunk not yet marked as converted has its legacy buckets
		// rewritten.
		int passedChunks = 0;
		for (Dimension dimension : Dimension.dimensionList) {
			for (File file : SaveConverterMCRegionBase.regionFiles(folder, dimension)) {
				RegionFile region = new RegionFile(file);
				// A region has 1024 chunk slots. i & 31 is x and i >> 5 is z; for example, i = 33
				// is slot (1, 1).
				for (int i = 0; i < 32 * 32; i++) {
					CompoundTag chunk;
					try (DataInputStream in = region.getChunkDataInputStream(i & 31, i >> 5)) {
						// try-with-resources does not close a null resource, so an empty slot can
						// continue from inside the try.
						if (in == null) continue;
						chunk = NbtIo.read(in);
					}
					if (chunk.getCompound("Level").containsKey("TicksList")) continue;
					// The chunk is rewritten in place and then written back to the same slot.
					ItemConverters.legacyBucketConverterRecursive(chunk);
					try (DataOutputStream out = region.getChunkDataOutputStream(i & 31, i >> 5)) {
						NbtIo.write(chunk, out);
					}
					passedChunks++;
				}
			}
		}
		example.out.println("chunks passed through ItemConverters: " + passedChunks);
	}

	private static void chunk(Example example, String[] a) throws Exception {
		int x = Example.integer(a, 2), z = Example.integer(a, 3);
		CompoundTag chunk;
		// The region file is chosen by the full coordinates, and the slot by x & 31 and z & 31.
		try (DataInputStream in = region(new File(Example.arg(a, 0)), dimension(a, 1), x, z).getChunkDataInputStream(x & 31, z & 31)) {
			if (in == null) throw new IllegalArgumentException("no chunk at " + x + ", " + z);
			chunk = NbtIo.read(in);
		}
		summarizeArrays(chunk);
		example.out.println(NBTFormatHelper.formatNbtTooltip(chunk.toString()));
	}

	/** Replaces block and biome arrays with a count of each value, so a chunk prints short. */
	private static void summarizeArrays(Tag<?> tag) {
		// Each element of a list is summarized. A list then returns at the next line because it is
		// not a compound.
		if (tag instanceof ListTag list) list.forEach(SaveCommands::summarizeArrays);
		if (!(tag instanceof CompoundTag compound)) return;
		// Entry.setValue on the entry set replaces values during the loop without changing the
		// keys, which the iteration allows.
		for (Map.Entry<String, Tag<?>> e : compound.getValue().entrySet()) {
			Object v = e.getValue().getValue();
			Map<Integer, Integer> counts = new TreeMap<>();
			// The byte values are cast as signed, so byte arrays count values from -128 to 127.
			if (e.getValue() instanceof ShortArrayTag) for (short s : (short[]) v) counts.merge((int) s, 1, Integer::sum);
			else if (e.getValue() instanceof ByteArrayTag) for (byte b : (byte[]) v) counts.merge((int) b, 1, Integer::sum);
			else summarizeArrays(e.getValue());
			// For example, counts {5=3, 7=1} print as "{5 x3, 7 x1}". An empty array leaves counts
			// empty, so it keeps its tag.
			if (!counts.isEmpty()) e.setValue(new StringTag(counts.toString().replace("=", " x")));
		}
	}

	private static void dummy(Example example) {
		LevelStorageDummy storage = new LevelStorageDummy();
		storage.saveLevelDataRaw(new CompoundTag());
		storage.saveDimensionDataRaw(Dimension.NETHER.id, new CompoundTag());
		// A Player built with no world is handed to the storage.
		storage.save(new Player());
		storage.checkSessionLock();
		example.out.println("after saving: level data " + storage.getLevelData() + ", raw " + storage.getLevelDataRaw()
			+ "; nether data " + storage.getDimensionData(Dimension.NETHER) + ", raw " + storage.getDimensionDataRaw(Dimension.NETHER));
		example.out.println("chunk loader " + storage.getChunkLoader(Dimension.NETHER) + ", data file " + storage.getDataFile("level.dat")
			+ ", player io " + storage.getPlayerFileData() + ", player data " + storage.getPlayerData("someone", new UUID(0, 1)));
		example.out.println("default nether data: dimension " + storage.getDimensionDataOrDefault(Dimension.NETHER).dimension.name
			+ ", new each call " + (storage.getDimensionDataOrDefault(Dimension.NETHER) != storage.getDimensionDataOrDefault(Dimension.NETHER)));
		example.out.println("saved data storage: same each call " + (storage.getSavedDataStorage() == storage.getSavedDataStorage())
			+ ", owned by the storage " + (storage.getSavedDataStorage().levelStorage == storage));
	}
}
