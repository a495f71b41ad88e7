/*
 * Stand-in for the host's dead bush scatter: puts the bush block at the spot.
 */
package net.minecraft.core.world.generate.feature;

public class WorldFeatureDeadBush extends WorldFeatureBlockStandIn {
	public WorldFeatureDeadBush(int blockId) {
		super(blockId);
	}
}
