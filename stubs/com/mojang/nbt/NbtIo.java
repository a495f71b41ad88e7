/*
 * Stand-in for the host's NBT reader and writer: a root compound as a named tag (type byte, name,
 * payload) in big-endian binary, plain or gzip-compressed.
 */
package com.mojang.nbt;

import com.mojang.nbt.tags.CompoundTag;
import com.mojang.nbt.tags.Tag;

import java.io.BufferedInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
	private NbtIo() {
	}

	public static CompoundTag read(DataInput in) throws IOException {
		byte type = in.readByte();
		if (type != 10) {
			throw new IOException("Root tag must be a compound, found type " + type);
		}
		in.readUTF();
		return (CompoundTag) Tag.readPayload(type, in);
	}

	public static void write(CompoundTag tag, DataOutput out) throws IOException {
		out.writeByte(tag.getId());
		out.writeUTF("");
		Tag.writePayload(tag, out);
	}

	public static CompoundTag readCompressed(InputStream in) throws IOException {
		try (DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)))) {
			return read(data);
		}
	}

	public static void writeCompressed(CompoundTag tag, OutputStream out) throws IOException {
		try (DataOutputStream data = new DataOutputStream(new GZIPOutputStream(out))) {
			write(tag, data);
		}
	}
}
