/*
 * Stand-in for the host's fancy tree: a log column 8 blocks tall from the spot up, with one
 * leaf block on top when a leaf id is given.
 */
package net.minecraft.core.world.generate.feature.tree;

import java.util.Random;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;

import net.minecraft.core.world.generate.feature.WorldFeature;

public class WorldFeatureTreeFancy extends WorldFeature {
	private final int leavesId;
	private final int logId;

	public WorldFeatureTreeFancy(int leavesId, int logId) {
		this.leavesId = leavesId;
		this.logId = logId;
	}

	@Override
	public boolean place(World world, Random random, int x, int y, int z) {
		for (int i = 0; i < 8; i++) {
			world.setBlockTypeRaw(new TilePos(x, y + i, z), Blocks.getBlock(this.logId));
		}
		if (this.leavesId != 0) {
			world.setBlockTypeRaw(new TilePos(x, y + 8, z), Blocks.getBlock(this.leavesId));
		}
		return true;
	}
}
