/*
 * Stand-in for the host's drop causes: why a block is broken, which decides its drops.
 */
package net.minecraft.core.enums;

public enum EnumDropCause {
	WORLD,
	PICK_BLOCK,
	SILK_TOUCH,
	PROPER_TOOL,
	IMPROPER_TOOL,
	EXPLOSION,
	PISTON_CRUSH
}
