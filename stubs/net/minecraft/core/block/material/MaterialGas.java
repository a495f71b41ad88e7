/*
 * Stand-in for the host's gas material: neither solid, blocking nor in the way of placing, and a
 * piston's line ends at it, as at a block it breaks.
 */
package net.minecraft.core.block.material;

public class MaterialGas extends Material {
	public MaterialGas(MaterialColor color) {
		super(color);
		replaceable();
	}

	@Override
	public boolean isSolid() {
		return false;
	}

	@Override
	public boolean isSolidBlocking() {
		return false;
	}

	@Override
	public int getPushReaction() {
		return 1;
	}
}
