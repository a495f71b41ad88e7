/*
 * Names the three coordinate axes with their index in x, y, z order; yzxIndex holds the next
 * index modulo 3.
 */
package net.minecraft.core.util.helper;

public enum Axis {
	X(0),
	Y(1),
	Z(2),
	@Deprecated
	NONE(-1, -1),
	;

	public int xyzIndex;
	public int yzxIndex;

	Axis(int xyzIndex) {
		this(xyzIndex, (xyzIndex + 1) % 3);
	}

	Axis(int xyzIndex, int yzxIndex) {
		this.xyzIndex = xyzIndex;
		this.yzxIndex = yzxIndex;
	}

	public boolean isVertical() {
		return this == Y;
	}
}
