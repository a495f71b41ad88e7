/*
 * Stand-in for the host's block sound effect kinds: the sound a block makes when placed, broken,
 * stepped on and so on.
 */
package net.minecraft.core.enums;

public enum EnumBlockSoundEffectType {
	PLACE, DIG, MINE, ENTITY_STEP, ENTITY_LAND
}
