/*
 * Stand-in for the host's clay patch: puts one clay block at the spot, ignoring the patch size.
 */
package net.minecraft.core.world.generate.feature;

import net.minecraft.core.block.Blocks;

public class WorldFeatureClay extends WorldFeatureBlockStandIn {
	public WorldFeatureClay(int size) {
		super(Blocks.BLOCK_CLAY.id());
	}
}
