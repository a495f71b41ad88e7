/*
 * Stand-in for the host's ore vein: puts one ore block at the spot, ignoring the vein size. Given
 * a map of stone types to ore variants it puts the variant of the block there, or of stone.
 */
package net.minecraft.core.world.generate.feature;

import java.util.Map;
import java.util.Random;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WorldFeatureOre extends WorldFeature {
	private final int blockId;
	private final @Nullable Map<Block<?>, Block<?>> variantMap;

	public WorldFeatureOre(int blockId, int size) {
		this.blockId = blockId;
		this.variantMap = null;
	}

	public WorldFeatureOre(@NotNull Map<Block<?>, Block<?>> variantMap, int size) {
		this.blockId = 0;
		this.variantMap = variantMap;
	}

	@Override
	public boolean place(World world, Random random, int x, int y, int z) {
		TilePos pos = new TilePos(x, y, z);
		Block<?> ore = this.variantMap == null ? Blocks.getBlock(this.blockId)
			: this.variantMap.getOrDefault(world.getBlockType(pos), this.variantMap.get(Blocks.STONE));
		world.setBlockTypeRaw(pos, ore);
		return true;
	}
}
