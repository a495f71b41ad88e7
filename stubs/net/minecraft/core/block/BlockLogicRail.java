/*
 * Stand-in for the host's rail logic: a flat track on solid ground; powered rails keep their power
 * in bit 8 of the data and their shape in the low bits.
 */
package net.minecraft.core.block;

import net.minecraft.core.block.material.Materials;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class BlockLogicRail extends BlockLogic {
	public final boolean isPowered;

	public BlockLogicRail(@NotNull Block<?> block, boolean isPowered) {
		super(block, Materials.DECORATION);
		this.isPowered = isPowered;
		setBlockBounds(0, 0, 0, 1, 0.125, 1);
	}

	@Override
	public boolean canStay(@NotNull World world, @NotNull TilePosc pos) {
		return world.isBlockNormalCube(pos.down(new TilePos()));
	}

	@Override
	public boolean isSolidRender() {
		return false;
	}

	@Override
	public boolean isCubeShaped() {
		return false;
	}
}
