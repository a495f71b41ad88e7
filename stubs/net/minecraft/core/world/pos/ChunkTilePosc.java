/*
 * Stand-in for the host's read-only position of a tile inside a chunk.
 */
package net.minecraft.core.world.pos;

public interface ChunkTilePosc {
	int x();

	int y();

	int z();
}
