/*
 * Stand-in for the host's chunk position: chunk x and z as public fields.
 */
package net.minecraft.core.world.pos;

public class ChunkPos implements ChunkPosc {
	public final int x;
	public final int z;

	public ChunkPos(int x, int z) {
		this.x = x;
		this.z = z;
	}

	@Override
	public int x() {
		return this.x;
	}

	@Override
	public int z() {
		return this.z;
	}
}
