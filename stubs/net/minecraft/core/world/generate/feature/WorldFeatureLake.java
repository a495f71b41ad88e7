/*
 * Stand-in for the host's lake: puts one block of the lake's block at the spot.
 */
package net.minecraft.core.world.generate.feature;

public class WorldFeatureLake extends WorldFeatureBlockStandIn {
	public WorldFeatureLake(int blockId) {
		super(blockId);
	}
}
