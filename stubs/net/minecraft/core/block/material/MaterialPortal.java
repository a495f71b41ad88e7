/*
 * Stand-in for the host's portal material: not solid and not blocking.
 */
package net.minecraft.core.block.material;

public class MaterialPortal extends Material {
	public MaterialPortal(MaterialColor color) {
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
