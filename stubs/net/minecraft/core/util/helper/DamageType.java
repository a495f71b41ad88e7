/*
 * Stand-in for the host's damage types: where a hurt came from.
 */
package net.minecraft.core.util.helper;

public enum DamageType {
	GENERIC,
	COMBAT,
	BLAST,
	FIRE,
	DROWN,
	FALL
}
