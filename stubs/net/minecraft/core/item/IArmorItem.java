/*
 * Stand-in for the host's armor item interface: an item worn in the slot of an armor shape, of an
 * armor material (none for items that do not protect).
 */
package net.minecraft.core.item;

import net.minecraft.core.enums.IArmorShape;
import net.minecraft.core.item.material.ArmorMaterial;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IArmorItem<S extends IArmorShape> {
	@Nullable ArmorMaterial getArmorMaterial();

	@NotNull S getArmorShape();
}
