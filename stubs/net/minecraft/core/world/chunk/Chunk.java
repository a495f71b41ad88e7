/*
 * Stand-in for the host's chunk: the block ids and data of a 16 by 16 column of the world's full
 * height at a chunk position, and the chunk's biome (null until a generator sets it). Local x and
 * z run 0..15, y is the world's row.
 */
package net.minecraft.core.world.chunk;

import net.minecraft.core.world.World;
import net.minecraft.core.world.biome.Biome;
import net.minecraft.core.world.pos.ChunkPos;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Chunk {
	@NotNull
	public final World world;
	@NotNull
	public final ChunkPos pos;
	private final int minY;
	private final int height;
	private final short[] blocks;
	private final byte[] data;
	@Nullable
	private Biome biome;

	public Chunk(@NotNull World world, int x, int z) {
		this.world = world;
		this.pos = new ChunkPos(x, z);
		this.minY = world.getWorldType().getMinY(world);
		this.height = world.getHeightBlocks();
		this.blocks = new short[16 * 16 * this.height];
		this.data = new byte[16 * 16 * this.height];
	}

	private int index(int x, int y, int z) {
		return ((x & 15) << 4 | (z & 15)) * this.height + (y - this.minY);
	}

	public int getBlockID(int x, int y, int z) {
		return this.blocks[index(x, y, z)];
	}

	public int getBlockMetadata(int x, int y, int z) {
		return this.data[index(x, y, z)];
	}

	public void setBlockIDWithMetadata(int x, int y, int z, int id, int meta) {
		this.blocks[index(x, y, z)] = (short) id;
		this.data[index(x, y, z)] = (byte) meta;
	}

	public @Nullable Biome getBlockBiome(int x, int y, int z) {
		return this.biome;
	}

	public void setBiome(@Nullable Biome biome) {
		this.biome = biome;
	}
}
