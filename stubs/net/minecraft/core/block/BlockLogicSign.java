/*
 * Stand-in for the host's sign logic: a thin board whose text lives in its TileEntitySign.
 */
package net.minecraft.core.block;

import net.minecraft.core.block.material.Materials;

import org.jetbrains.annotations.NotNull;

public class BlockLogicSign extends BlockLogic {
	public BlockLogicSign(@NotNull Block<?> block) {
		super(block, Materials.WOOD);
		setBlockBounds(0.25, 0.0, 0.25, 0.75, 1.0, 0.75);
	}

	@Override
	public boolean isCubeShaped() {
		return false;
	}

	@Override
	public boolean isSolidRender() {
		return false;
	}
}
