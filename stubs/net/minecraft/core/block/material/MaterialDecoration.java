/*
 * Stand-in for the host's decoration material: not solid and not blocking.
 */
package net.minecraft.core.block.material;

public class MaterialDecoration extends Material {
	public MaterialDecoration(MaterialColor color) {
		super(color);
	}

	@Override
	public boolean isSolid() {
		return false;
	}

	@Override
	public boolean isSolidBlocking() {
		return false;
	}
}
