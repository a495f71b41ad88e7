/*
 * Stand-in for the host's placement modes: how a mob's facing picks a placed block's direction.
 */
package net.minecraft.core.enums;

public enum PlacementMode {
	SIDE,
	FACING
}
