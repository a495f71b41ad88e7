/*
 * Stand-in for the host's fluid logic: a block holding a fluid kind, whose data is its depth (0 for
 * a source, more the further it has flowed), and the question whether a position holds acid.
 */
package net.minecraft.core.block;

import net.minecraft.core.block.material.Material;
import net.minecraft.core.block.material.Materials;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class BlockLogicFluid extends BlockLogic {
	public final @NotNull Fluid fluid;

	public BlockLogicFluid(@NotNull Block<?> block, @NotNull Material material) {
		this(block, material, material == Materials.WATER ? new FluidWater() : new Fluid(material));
	}

	public BlockLogicFluid(@NotNull Block<?> block, @NotNull Material material, @NotNull Fluid fluid) {
		super(block, material);
		this.fluid = fluid;
	}

	/** The depth of this fluid at a position, or -1 where another material stands. */
	public int getDepth(@NotNull World world, @NotNull TilePosc pos) {
		return world.getBlockMaterial(pos) == this.material ? world.getBlockData(pos) : -1;
	}

	@Override
	public boolean isSolidRender() {
		return false;
	}

	@Override
	public boolean isCubeShaped() {
		return false;
	}

	public static boolean isAcid(@NotNull World world, @NotNull TilePosc pos) {
		return world.getBlockType(pos).getMaterial() == Materials.ACID;
	}
}
