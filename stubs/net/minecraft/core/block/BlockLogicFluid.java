/*
 * Stand-in for the host's fluid logic: a block holding a fluid kind, whose data is its depth (0 for
 * a source, more the further it has flowed), whether it flows at a position, and the question
 * whether a position holds acid.
 */
package net.minecraft.core.block;

import net.minecraft.core.block.material.Material;
import net.minecraft.core.block.material.Materials;
import net.minecraft.core.world.World;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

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

	/** Whether the fluid flows at a position: a side neighbour holds it at another depth. */
	public boolean hasFlowVector(@Nullable World world, @NotNull TilePos pos) {
		if (world == null) {
			return false;
		}
		int depth = getDepth(world, pos);
		for (Direction direction : Direction.horizontal) {
			int other = getDepth(world, new TilePos(pos).add(direction));
			if (other >= 0 && other != depth) {
				return true;
			}
		}
		return false;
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
