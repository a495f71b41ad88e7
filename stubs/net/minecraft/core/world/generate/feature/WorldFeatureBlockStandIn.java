/*
 * Common part of the plain stand-ins for the host's overworld features (clay, dead bush, lake,
 * spring, labyrinth): each puts its one block at the spot it is given, so a decorator's choices
 * show in the world.
 */
package net.minecraft.core.world.generate.feature;

import java.util.Random;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;

public abstract class WorldFeatureBlockStandIn extends WorldFeature {
	private final int blockId;

	protected WorldFeatureBlockStandIn(int blockId) {
		this.blockId = blockId;
	}

	@Override
	public boolean place(World world, Random random, int x, int y, int z) {
		world.setBlockTypeRaw(new TilePos(x, y, z), Blocks.getBlock(this.blockId));
		return true;
	}
}
