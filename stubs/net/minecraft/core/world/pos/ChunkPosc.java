/*
 * Stand-in for the host's read-only chunk position: chunk x and z.
 */
package net.minecraft.core.world.pos;

public interface ChunkPosc {
	int x();

	int z();
}
