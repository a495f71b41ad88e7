/*
 * Stand-in for the host's water fluid kind.
 */
package net.minecraft.core.block;

import net.minecraft.core.block.material.Materials;

public class FluidWater extends Fluid {
	public FluidWater() {
		super(Materials.WATER);
	}
}
