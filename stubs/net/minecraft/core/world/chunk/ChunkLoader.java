/*
 * Stand-in for the host's chunk loader, which reads and writes a dimension's chunks.
 */
package net.minecraft.core.world.chunk;

public interface ChunkLoader {
}
