/*
 * Stand-in for the host's labyrinth: puts one oak plank block at the spot as its marker.
 */
package net.minecraft.core.world.generate.feature;

import net.minecraft.core.block.Blocks;

public class WorldFeatureLabyrinth extends WorldFeatureBlockStandIn {
	public WorldFeatureLabyrinth() {
		super(Blocks.PLANKS_OAK.id());
	}
}
