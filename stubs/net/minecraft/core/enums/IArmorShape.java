/*
 * Stand-in for the host's armor shape interface: slot, durability factor and protection.
 */
package net.minecraft.core.enums;

public interface IArmorShape {
	int getSlotIndex();

	float getDurabilityModifier();

	int getProtectionValue();
}
