/*
 * Stand-in for the host's liquid material: not solid, replaceable, and a liquid.
 */
package net.minecraft.core.block.material;

public class MaterialLiquid extends Material {
	public MaterialLiquid(MaterialColor color) {
		super(color);
		replaceable();
	}

	@Override
	public boolean isSolid() {
		return false;
	}

	@Override
	public boolean isLiquid() {
		return true;
	}

	@Override
	public boolean isSolidBlocking() {
		return false;
	}
}
