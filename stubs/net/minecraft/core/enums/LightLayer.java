/*
 * Stand-in for the host's light layers: sky light and block light.
 */
package net.minecraft.core.enums;

public enum LightLayer {
	Sky,
	Block
}
