/*
 * Stand-in for the host's falling block logic (sand, gravel): only the flag that makes such
 * blocks fall at once instead of as entities, which world generation sets while it decorates.
 */
package net.minecraft.core.block;

import net.minecraft.core.block.material.Material;

import org.jetbrains.annotations.NotNull;

public class BlockLogicFallingBlock extends BlockLogic {
	public static boolean fallInstantly = false;

	public BlockLogicFallingBlock(@NotNull Block<?> block, @NotNull Material material) {
		super(block, material);
	}
}
