/*
 * Stand-in for the host's fluid kind: what a fluid block holds, known by its material.
 */
package net.minecraft.core.block;

import net.minecraft.core.block.material.Material;

import org.jetbrains.annotations.NotNull;

public class Fluid {
	public final @NotNull Material material;

	public Fluid(@NotNull Material material) {
		this.material = material;
	}
}
