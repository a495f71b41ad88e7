/*
 * Enum of four human armor pieces, each carrying a durability factor and a protection value that
 * it exposes through IArmorShape.
 */
package net.minecraft.core.enums;

public enum HumanArmorShape implements IArmorShape {
	HEAD(0.91F, 3),
	CHEST(1.0F, 8),
	LEGS(0.97F, 6),
	BOOTS(0.94F, 3);
	
	private final float durabilityModifier;
	private final int protectionValue;
	
	private HumanArmorShape(final float durabilityModifier, final int protectionValue){
		this.durabilityModifier = durabilityModifier;
		this.protectionValue = protectionValue;
	}
	
	@Override
	public int getSlotIndex() {
		// The slot index is the declaration order (HEAD 0 up to BOOTS 3), so reordering the
		// constants changes every slot index.
		return this.ordinal();
	}
	
	@Override
	public float getDurabilityModifier() {
		return this.durabilityModifier;
	}
	
	@Override
	public int getProtectionValue() {
		return this.protectionValue;
	}
}
