/*
 * Stand-in for the host's rubyglass logic: a see-through crystal block.
 */
package net.minecraft.core.block;

import net.minecraft.core.block.material.Materials;

import org.jetbrains.annotations.NotNull;

public class BlockLogicRubyglass extends BlockLogic {
	public BlockLogicRubyglass(@NotNull Block<?> block) {
		super(block, Materials.GLASS);
	}

	@Override
	public boolean isSolidRender() {
		return false;
	}
}
