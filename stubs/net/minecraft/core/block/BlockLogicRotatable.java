/*
 * Stand-in for the host's rotatable block logic: only the packing of a facing direction into the
 * low three bits of a block's data.
 */
package net.minecraft.core.block;

import net.minecraft.core.block.material.Material;
import net.minecraft.core.util.helper.Direction;

import org.jetbrains.annotations.NotNull;

public class BlockLogicRotatable extends BlockLogic {
	public BlockLogicRotatable(@NotNull Block<?> block, @NotNull Material material) {
		super(block, material);
	}

	public static int setDirection(int data, @NotNull Direction direction) {
		return (data & ~7) | direction.id;
	}
}
