/*
 * Stand-in for the host's block side enum: the six faces of a block with the same ids as
 * Direction, each with its unit offset.
 */
package net.minecraft.core.util.helper;

import org.jetbrains.annotations.NotNull;

public enum Side {
	BOTTOM(0, 0, -1, 0),
	TOP(1, 0, 1, 0),
	NORTH(2, 0, 0, -1),
	SOUTH(3, 0, 0, 1),
	WEST(4, -1, 0, 0),
	EAST(5, 1, 0, 0);

	public static final Side @NotNull [] sides = values();

	public final int id;
	/** The direction out of this face. */
	public final @NotNull Direction direction;
	private final int offsetX, offsetY, offsetZ;

	Side(int id, int offsetX, int offsetY, int offsetZ) {
		this.id = id;
		this.direction = Direction.fromId(id);
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.offsetZ = offsetZ;
	}

	public static @NotNull Side fromId(int id) {
		return sides[id];
	}

	public int offsetX() {
		return this.offsetX;
	}

	public int offsetY() {
		return this.offsetY;
	}

	public int offsetZ() {
		return this.offsetZ;
	}

	public @NotNull Side opposite() {
		return sides[this.id ^ 1];
	}

	public @NotNull Direction direction() {
		return this.direction;
	}

	public boolean isVertical() {
		return this.id < 2;
	}
}
