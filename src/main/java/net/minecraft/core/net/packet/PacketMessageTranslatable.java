/*
 * Carries a chat or status message as a numeric id for a language key, up to four UTF-8 string
 * arguments and optional text formatting. The static initializer numbers every "messages." entry
 * of the default language, so sender and receiver must build the same table for ids to mean the
 * same key. write emits the key short, then a type byte whose top bit flags a following formatting
 * short, then the argument count, all argument lengths, and finally all argument bytes; read
 * consumes exactly that order and clears the flag bit from the type.
 */
package net.minecraft.core.net.packet;

import it.unimi.dsi.fastutil.objects.Object2ShortMap;
import it.unimi.dsi.fastutil.objects.Object2ShortOpenHashMap;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Properties;

import net.minecraft.core.lang.Language;
import net.minecraft.core.net.command.TextFormatting;
import net.minecraft.core.net.handler.PacketHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PacketMessageTranslatable extends Packet {
	public @Nullable TextFormatting.Base format;

	public short key = -1;
	public byte type;

	public @NotNull String[] args;

	public static final byte TYPE_CHAT = 0;
	public static final byte TYPE_STATUS = 1;

	public static final int MAX_ARG_LEN = 255;
	public static final int MAX_ARG_COUNT = 4;

	/**
	 * The sign bit of the type byte, so type values must stay within 0..127 to be told apart from
	 * the flag.
	 */
	private static final byte MASK_FORMATTED = Byte.MIN_VALUE;

	public static final @NotNull String[] ID2KEY_MAP;
	public static final @NotNull Object2ShortMap<@NotNull String> KEY2ID_MAP;

	public PacketMessageTranslatable() {
	}

	public PacketMessageTranslatable(short key, @NotNull String... args) {
		this(null, key, TYPE_CHAT, args);
	}

	public PacketMessageTranslatable(short key, byte type, @NotNull String... args) {
		this(null, key, type, args);
	}

	public PacketMessageTranslatable(@Nullable TextFormatting.Base format, short key, @NotNull String... args) {
		this(format, key, TYPE_CHAT, args);
	}

	public PacketMessageTranslatable(@Nullable TextFormatting.Base format, short key, byte type, @NotNull String... args) {
		this.format = format;

		this.key = key;
		this.type = type;

		this.args = args;
	}

	public PacketMessageTranslatable(@NotNull String key, @NotNull String... args) {
		this(null, key, TYPE_CHAT, args);
	}

	public PacketMessageTranslatable(@NotNull String key, byte type, @NotNull String... args) {
		this(null, key, type, args);
	}

	public PacketMessageTranslatable(@Nullable TextFormatting.Base format, @NotNull String key, @NotNull String... args) {
		this(format, key, TYPE_CHAT, args);
	}

	public PacketMessageTranslatable(@Nullable TextFormatting.Base format, @NotNull String key, byte type, @NotNull String... args) {
		this.format = format;

		// Unknown keys map to -1; the assertion only fires when assertions are enabled, otherwise
		// -1 goes out as the id.
		this.key = KEY2ID_MAP.getOrDefault(key, (short) -1);
		assert this.key != -1;

		this.type = type;

		this.args = args;
	}

	@Override
	public void write(DataOutputStream dos) throws IOException {
		dos.writeShort(this.key);
		// For example, TYPE_STATUS with a format gives 1 | -128, sent as the byte 0x81.
		dos.writeByte(this.type | (this.format != null ? MASK_FORMATTED : 0));

		if (this.format != null) {
			dos.writeShort(this.format.pack());
		}

		// Arguments past the fourth are dropped without notice.
		int argc = Math.min(this.args.length, MAX_ARG_COUNT);
		dos.writeByte(argc);

		byte[][] args = new byte[argc][];
		for (int i = 0; i < argc; i++) {
			args[i] = this.args[i].getBytes(StandardCharsets.UTF_8);
		}

		// All lengths go first, so the reader can size every buffer before reading any data.
		for (byte[] arg : args) {
			// Each argument is cut to 255 bytes so its length fits one unsigned byte; a cut inside
			// a multi-byte character decodes to a replacement character.
			int len = Math.min(arg.length, MAX_ARG_LEN);
			dos.writeByte(len);
		}

		for (byte[] arg : args) {
			int len = Math.min(arg.length, MAX_ARG_LEN);
			dos.write(arg, 0, len);
		}
	}

	@Override
	public void read(DataInputStream dis) throws IOException {
		this.key = dis.readShort();
		this.type = dis.readByte();

		boolean formatted = (this.type & MASK_FORMATTED) != 0;
		this.type = (byte) (this.type & ~MASK_FORMATTED);

		this.format = formatted ? TextFormatting.Base.unpack(dis.readShort()) : null;

		// Read as unsigned, so counts up to 255 are seen as such; the writer never sends more than
		// MAX_ARG_COUNT.
		int argc = Math.min(Byte.toUnsignedInt(dis.readByte()), MAX_ARG_COUNT);

		byte[][] args = new byte[argc][];
		for (int i = 0; i < argc; i++) {
			int len = Byte.toUnsignedInt(dis.readByte());
			args[i] = new byte[len];
		}

		for (int i = 0; i < argc; i++) {
			dis.readFully(args[i]);
		}

		this.args = new String[argc];
		for (int i = 0; i < argc; i++) {
			this.args[i] = new String(args[i], StandardCharsets.UTF_8);
		}
	}

	@Override
	public void handlePacket(PacketHandler packetHandler) {
		packetHandler.handleTranslatableMessage(this);
	}

	@Override
	public int getEstimatedSize() {
		// Counts 4 header bytes (key 2, type 1, count 1), one length byte per argument and a
		// guessed 16 bytes per argument, ignoring the formatting short; two arguments give 4 + 2 +
		// 32 = 38.
		return 4 + this.args.length + (this.args.length * 16);
	}

	static {
		// Only "messages." keys get a network id
		ArrayList<String> list = new ArrayList<>();
		Properties entries = Language.Default.INSTANCE.getEntries();

		for (String key : entries.stringPropertyNames()) {
			if (!key.startsWith("messages.")) {
				continue;
			}

			list.add(key);
		}

		ID2KEY_MAP = list.toArray(new String[0]);
		KEY2ID_MAP = new Object2ShortOpenHashMap<>(ID2KEY_MAP.length);

		// Each id is its key's index in ID2KEY_MAP, so both maps stay inverse to each other.
		for (short i = 0; i < ID2KEY_MAP.length; i++) {
			KEY2ID_MAP.put(ID2KEY_MAP[i], i);
		}
	}
}
