/*
 * Stand-in for the host's wire handler: only its list of the six directions.
 */
package net.minecraft.core.current.wire;

import net.minecraft.core.util.helper.Direction;

public final class WireHandler {
	private WireHandler() {
	}

	public static final class Directions {
		private Directions() {
		}

		public static final Direction[] ALL = {Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST};
	}
}
