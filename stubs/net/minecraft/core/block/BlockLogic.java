/*
 * Stand-in for the host's block logic base: the behaviour a block type hands its questions to.
 */
package net.minecraft.core.block;

import net.minecraft.core.entity.Entity;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePosc;

public class BlockLogic {
	public boolean suffocatesEntities(WorldSource source, TilePosc pos, Class<? extends Entity> entity) {
		return false;
	}

	public boolean pushesEntities(WorldSource source, TilePosc pos, Class<? extends Entity> entity) {
		return false;
	}

	public boolean canBoostMinecarts(WorldSource source, TilePosc pos) {
		return false;
	}
}
