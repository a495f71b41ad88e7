/*
 * Stand-in for the host's region file: 32 by 32 chunk slots in one file. The file starts with a
 * table of 1024 ints, one a slot (x + z * 32), each the slot's first 4096-byte sector shifted left
 * by 8 plus its sector count, 0 for an empty slot. A chunk's sectors hold its byte length as an int
 * and then its data, zlib-compressed. The file is opened only for each read or write.
 */
package net.minecraft.core.world.save.mcregion;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RegionFile {
	private static final int SECTOR = 4096;
	@NotNull
	private final File file;

	public RegionFile(@NotNull File file) {
		this.file = file;
	}

	private static int tableOffset(int x, int z) {
		if (x < 0 || x >= 32 || z < 0 || z >= 32) throw new IllegalArgumentException("chunk slot out of the region: " + x + ", " + z);
		return (x + z * 32) * 4;
	}

	/** The slot's chunk data, inflated, or null if the slot is empty. */
	@Nullable
	public DataInputStream getChunkDataInputStream(int x, int z) throws IOException {
		if (!this.file.exists()) return null;
		try (RandomAccessFile raf = new RandomAccessFile(this.file, "r")) {
			if (raf.length() < SECTOR) return null;
			raf.seek(tableOffset(x, z));
			int location = raf.readInt();
			if (location == 0) return null;
			raf.seek((long) (location >>> 8) * SECTOR);
			byte[] data = new byte[raf.readInt()];
			raf.readFully(data);
			return new DataInputStream(new InflaterInputStream(new ByteArrayInputStream(data)));
		}
	}

	/** A stream that compresses what is written and stores it in the slot when closed. */
	@NotNull
	public DataOutputStream getChunkDataOutputStream(int x, int z) {
		int tableOffset = tableOffset(x, z);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		return new DataOutputStream(new DeflaterOutputStream(bytes) {
			@Override
			public void close() throws IOException {
				super.close();
				store(tableOffset, bytes.toByteArray());
			}
		});
	}

	/** Nothing stays open between reads and writes, so there is nothing to release. */
	public void close() {
	}

	private void store(int tableOffset, byte[] data) throws IOException {
		try (RandomAccessFile raf = new RandomAccessFile(this.file, "rw")) {
			if (raf.length() < SECTOR) raf.setLength(SECTOR);
			raf.seek(tableOffset);
			int location = raf.readInt();
			int sectors = (data.length + 4 + SECTOR - 1) / SECTOR;
			// Kept in place when it still fits its sectors, otherwise appended at the end.
			int start = location != 0 && (location & 0xFF) >= sectors ? location >>> 8 : (int) ((raf.length() + SECTOR - 1) / SECTOR);
			raf.seek((long) start * SECTOR);
			raf.writeInt(data.length);
			raf.write(data);
			if (raf.length() % SECTOR != 0) raf.setLength((raf.length() / SECTOR + 1) * SECTOR);
			raf.seek(tableOffset);
			raf.writeInt(start << 8 | Math.max(sectors, location >>> 8 == start ? location & 0xFF : 0));
		}
	}
}
