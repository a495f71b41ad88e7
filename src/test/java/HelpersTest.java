/*
 * Tests of the first jobs: positions and directions, particle data, packed fields, armor shapes,
 * NBT files printed through NBTFormatHelper, and the start's error line.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import com.mojang.nbt.NbtIo;
import com.mojang.nbt.tags.CompoundTag;
import com.mojang.nbt.tags.ListTag;
import com.mojang.nbt.tags.DoubleTag;
import net.minecraft.core.enums.HumanArmorShape;
import net.minecraft.core.util.PackedField;
import net.minecraft.core.util.helper.Axis;
import net.minecraft.core.util.helper.BlockParticleHelper;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.pos.TilePos;
import org.junit.jupiter.api.Test;

class HelpersTest {
	/**
	 * Feeds the script line by line to a fresh Example. It returns everything printed to the
	 * autoflushing stream, decoded with the platform's default charset.
	 */
	static String run(String input) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		Example example = new Example(new PrintStream(bytes, true));
		for (String line : input.split("\n")) {
			// Once execute returns false, the remaining lines are not run at all.
			if (!example.execute(line)) break;
		}
		return bytes.toString();
	}

	@Test
	void movesAndTurns() {
		// Moving 2 north from z 3 lowers z to 1 and leaves x and y as they are.
		assertEquals("1 2 1\n", run("move 1 2 3 north 2"));
		assertEquals("-3 0 0\n", run("shift 0 0 0 x -3"));
		// One quarter turn about Y takes north to west, four quarter turns about Z come back to
		// north, and rotateY leaves UP unchanged.
		assertEquals(Direction.WEST, Direction.NORTH.rotate(Axis.Y, 1));
		assertEquals(Direction.NORTH, Direction.NORTH.rotate(Axis.Z, 4));
		assertEquals(Direction.UP, Direction.UP.rotateY(1));
		assertEquals(new TilePos(0, 5, 0), new TilePos(0, 4, 0).add(Side.TOP));
	}

	@Test
	void particleDataRoundTrips() {
		// Fills the id and metadata fields to 0x3FFF and 0xFF so that a field cut too narrow would
		// lose bits on decoding.
		int data = BlockParticleHelper.encodeBlockData(0x3FFF, 0xFF, Side.EAST);
		assertEquals(0x3FFF, BlockParticleHelper.decodeBlockID(data));
		assertEquals(0xFF, BlockParticleHelper.decodeBlockMeta(data));
		assertEquals(Side.EAST, BlockParticleHelper.decodeBlockSide(data));
	}

	@Test
	void packedFieldReadsAndReplacesOnlyItsBits() {
		// The field here is bits 4 to 6. get(0xFF) reads 111, which is 7. set(0xFF, 9) keeps only
		// 9's low three bits, 001: it clears 0x70 to give 0x8F, then adds 0x10 to give 0x9F.
		// bool(0x0F) sees no bit set in that range.
		PackedField field = new PackedField(4, 3);
		assertEquals(7, field.get(0xFF));
		assertEquals(0x9F, field.set(0xFF, 9));
		assertFalse(field.bool(0x0F));
	}

	@Test
	void armorShapesListTheirSlots() {
		assertEquals(1, HumanArmorShape.CHEST.getSlotIndex());
		assertTrue(run("armor").contains("boots: slot 3 durability x0.94 protection 3"));
	}

	@Test
	void nbtFileIsReadBackAndFormatted() throws Exception {
		// The tree mixes a list, a short array and a nested compound. The nbt command has to print
		// values from nested levels, and the compressed round trip has to compare equal.
		CompoundTag root = new CompoundTag();
		ListTag pos = new ListTag();
		pos.addTag(new DoubleTag(1.5));
		root.putList("Pos", pos);
		root.putShortArray("Blocks", new short[]{1, 2});
		root.putCompound("Level", new CompoundTag());
		root.getCompound("Level").putString("Name", "nether");
		File file = Files.createTempFile("nbt", ".dat").toFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			NbtIo.writeCompressed(root, out);
		}
		String printed = run("nbt " + file);
		assertTrue(printed.contains("Name") && printed.contains("nether") && printed.contains("1.5"), printed);
		try (var in = new java.io.FileInputStream(file)) {
			assertEquals(root, NbtIo.readCompressed(in));
		}
	}

	@Test
	void badInputGivesOneErrorLineAndGoesOn() {
		// A bad number prints one error line, yet execute still returns true, so the second move
		// runs and prints its result.
		assertEquals("error: not a number: x\n1 1 1\n", run("move 1 x 3 up\nmove 1 0 1 up"));
		assertTrue(run("frobnicate").startsWith("error: unknown command"));
	}
}
