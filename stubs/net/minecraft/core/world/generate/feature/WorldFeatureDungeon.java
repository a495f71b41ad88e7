/*
 * Stand-in for the host's dungeon: puts its wall block at the spot and its second wall block on
 * top, ignoring the spawner mob.
 */
package net.minecraft.core.world.generate.feature;

import java.util.Random;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;

import org.jetbrains.annotations.Nullable;

public class WorldFeatureDungeon extends WorldFeature {
	private final int wallBlockId;
	private final int secondWallBlockId;

	public WorldFeatureDungeon(int wallBlockId, int secondWallBlockId, @Nullable String mobOverride) {
		this.wallBlockId = wallBlockId;
		this.secondWallBlockId = secondWallBlockId;
	}

	@Override
	public boolean place(World world, Random random, int x, int y, int z) {
		world.setBlockTypeRaw(new TilePos(x, y, z), Blocks.getBlock(this.wallBlockId));
		world.setBlockTypeRaw(new TilePos(x, y + 1, z), Blocks.getBlock(this.secondWallBlockId));
		return true;
	}
}
