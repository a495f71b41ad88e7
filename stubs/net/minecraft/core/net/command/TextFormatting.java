/*
 * Stand-in for the host's chat formatting codes: sixteen colours and a few styles, each printed as
 * a section sign and its code. Base is a colour with style flags that packs into a short.
 */
package net.minecraft.core.net.command;

import java.util.Objects;

public class TextFormatting {
	private static final TextFormatting[] COLORS = new TextFormatting[16];

	public static final TextFormatting WHITE = new TextFormatting(0, "white");
	public static final TextFormatting ORANGE = new TextFormatting(1, "orange");
	public static final TextFormatting MAGENTA = new TextFormatting(2, "magenta");
	public static final TextFormatting LIGHT_BLUE = new TextFormatting(3, "light_blue");
	public static final TextFormatting YELLOW = new TextFormatting(4, "yellow");
	public static final TextFormatting LIME = new TextFormatting(5, "lime");
	public static final TextFormatting PINK = new TextFormatting(6, "pink");
	public static final TextFormatting GRAY = new TextFormatting(7, "gray");
	public static final TextFormatting LIGHT_GRAY = new TextFormatting(8, "light_gray");
	public static final TextFormatting CYAN = new TextFormatting(9, "cyan");
	public static final TextFormatting PURPLE = new TextFormatting(10, "purple");
	public static final TextFormatting BLUE = new TextFormatting(11, "blue");
	public static final TextFormatting BROWN = new TextFormatting(12, "brown");
	public static final TextFormatting GREEN = new TextFormatting(13, "green");
	public static final TextFormatting RED = new TextFormatting(14, "red");
	public static final TextFormatting BLACK = new TextFormatting(15, "black");

	public final int id;
	public final String name;

	private TextFormatting(int id, String name) {
		this.id = id;
		this.name = name;
		COLORS[id] = this;
	}

	public static TextFormatting get(int id) {
		return COLORS[id & 15];
	}

	@Override
	public String toString() {
		return "\u00a7" + Integer.toHexString(this.id);
	}

	/**
	 * A colour with bold, italic and underline flags, packed as the colour id in the low four bits
	 * and the flags above it.
	 */
	public static class Base {
		public final TextFormatting color;
		public final boolean bold;
		public final boolean italic;
		public final boolean underline;

		public Base(TextFormatting color, boolean bold, boolean italic, boolean underline) {
			this.color = color;
			this.bold = bold;
			this.italic = italic;
			this.underline = underline;
		}

		public short pack() {
			return (short) (this.color.id | (this.bold ? 16 : 0) | (this.italic ? 32 : 0) | (this.underline ? 64 : 0));
		}

		public static Base unpack(short packed) {
			return new Base(get(packed), (packed & 16) != 0, (packed & 32) != 0, (packed & 64) != 0);
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof Base b && b.pack() == pack();
		}

		@Override
		public int hashCode() {
			return Objects.hash(pack());
		}

		@Override
		public String toString() {
			return this.color.name + (this.bold ? "+bold" : "") + (this.italic ? "+italic" : "") + (this.underline ? "+underline" : "");
		}
	}
}
