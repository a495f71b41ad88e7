/*
 * Stand-in for the host's partial support: part of a face, named by where on the face it lies.
 */
package net.minecraft.core.block.support;

public final class PartialSupport implements ISupport {
	public static final PartialSupport INSTANCE = new PartialSupport("partial");

	private final String where;

	private PartialSupport(String where) {
		this.where = where;
	}

	public PartialSupport center() {
		return new PartialSupport("center");
	}

	public PartialSupport up() {
		return new PartialSupport(this.where + " up");
	}

	public PartialSupport down() {
		return new PartialSupport(this.where + " down");
	}

	public PartialSupport left() {
		return new PartialSupport(this.where + " left");
	}

	public PartialSupport right() {
		return new PartialSupport(this.where + " right");
	}

	@Override
	public String toString() {
		return this.where;
	}
}
