/*
 * Stand-in for the host's armor material: the type an armor item names (the items here name none).
 */
package net.minecraft.core.item.material;

public class ArmorMaterial {
}
