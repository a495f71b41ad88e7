/*
 * The block ids a chunk generator has laid out for one chunk, before they are put into the chunk:
 * 16 by 16 columns from minY to maxY inclusive. The terrain pass fills it and the surface pass
 * reworks it. Positions outside the chunk or its rows read as 0 (air) and are not written. A
 * negative id means no block was chosen (a surface pass's unset top block under a solid ceiling)
 * and leaves the block as it was.
 */
package net.minecraft.core.world.generate.chunk;

public class ChunkGeneratorResult {
	private final int minY;
	private final int maxY;
	private final int sizeY;
	/** Column-major: column (x, z) holds rows minY..maxY contiguously. */
	private final short[] blocks;

	public ChunkGeneratorResult(int minY, int maxY) {
		this.minY = minY;
		this.maxY = maxY;
		this.sizeY = maxY + 1 - minY;
		this.blocks = new short[16 * 16 * this.sizeY];
	}

	public int getMinY() {
		return this.minY;
	}

	public int getMaxY() {
		return this.maxY;
	}

	private int index(int x, int y, int z) {
		if (x < 0 || x > 15 || z < 0 || z > 15 || y < this.minY || y > this.maxY) {
			return -1;
		}
		return ((x << 4) | z) * this.sizeY + (y - this.minY);
	}

	public int getBlock(int x, int y, int z) {
		int i = index(x, y, z);
		return i < 0 ? 0 : this.blocks[i];
	}

	public void setBlock(int x, int y, int z, int id) {
		int i = index(x, y, z);
		if (i >= 0 && id >= 0) {
			this.blocks[i] = (short) id;
		}
	}
}
