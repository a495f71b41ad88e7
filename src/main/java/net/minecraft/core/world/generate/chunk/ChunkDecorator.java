/*
 * Decorates a generated chunk: places the features of its world type into it, after terrain and
 * surface are done.
 */
package net.minecraft.core.world.generate.chunk;

import net.minecraft.core.world.chunk.Chunk;

import org.jetbrains.annotations.NotNull;

public interface ChunkDecorator {
	void decorate(@NotNull Chunk chunk);
}
