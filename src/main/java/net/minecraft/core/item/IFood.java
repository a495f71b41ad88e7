/*
 * Getters a food item implements to report its healing values and meat flag.
 */
package net.minecraft.core.item;

public interface IFood {
	int getHealAmount();
	int getTicksPerHeal();
	boolean getIsWolfsFavoriteMeat();
}
