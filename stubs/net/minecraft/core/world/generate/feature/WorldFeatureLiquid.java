/*
 * Stand-in for the host's spring: puts the fluid block at the spot.
 */
package net.minecraft.core.world.generate.feature;

public class WorldFeatureLiquid extends WorldFeatureBlockStandIn {
	public WorldFeatureLiquid(int blockId) {
		super(blockId);
	}
}
