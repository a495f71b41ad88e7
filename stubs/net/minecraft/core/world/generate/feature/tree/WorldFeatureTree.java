/*
 * Stand-in for the host's plain tree: a log column of the given height from the spot up, with
 * one leaf block on top when a leaf id is given.
 */
package net.minecraft.core.world.generate.feature.tree;

import java.util.Random;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;

import net.minecraft.core.world.generate.feature.WorldFeature;

public class WorldFeatureTree extends WorldFeature {
	private final int leavesId;
	private final int logId;
	private final int height;

	public WorldFeatureTree(int leavesId, int logId, int height) {
		this.leavesId = leavesId;
		this.logId = logId;
		this.height = height;
	}

	@Override
	public boolean place(World world, Random random, int x, int y, int z) {
		for (int i = 0; i < this.height; i++) {
			world.setBlockTypeRaw(new TilePos(x, y + i, z), Blocks.getBlock(this.logId));
		}
		if (this.leavesId != 0) {
			world.setBlockTypeRaw(new TilePos(x, y + this.height, z), Blocks.getBlock(this.leavesId));
		}
		return true;
	}
}
