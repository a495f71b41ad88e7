/*
 * Stand-in for the host's TNT logic: igniting it takes the block away and puts a primed TNT entity
 * at its centre.
 */
package net.minecraft.core.block;

import net.minecraft.core.block.material.Materials;
import net.minecraft.core.entity.EntityPrimedTNT;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class BlockLogicTNT extends BlockLogic {
	public BlockLogicTNT(@NotNull Block<?> block) {
		super(block, Materials.EXPLOSIVE);
	}

	/** Primes the TNT at a position; a short fuse when lit by another explosion, not by hand. */
	public void ignite(@NotNull World world, @NotNull TilePosc pos, boolean byHand) {
		if (world.isClientSide) {
			return;
		}
		world.setBlockTypeNotify(pos, Blocks.AIR);
		EntityPrimedTNT tnt = new EntityPrimedTNT(world, pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5);
		if (!byHand) {
			tnt.fuse = world.rand.nextInt(20) + 10;
		}
		world.entityJoinedWorld(tnt);
	}
}
