/*
 * Stand-in for the host's brazier logic: a metal bowl, unlit or burning (two block types).
 */
package net.minecraft.core.block;

import net.minecraft.core.block.material.Materials;

import org.jetbrains.annotations.NotNull;

public class BlockLogicBrazier extends BlockLogic {
	private final boolean burning;

	public BlockLogicBrazier(@NotNull Block<?> block, boolean burning) {
		super(block, Materials.METAL);
		this.burning = burning;
	}

	public boolean isBurning() {
		return this.burning;
	}

	@Override
	public boolean isCubeShaped() {
		return false;
	}
}
