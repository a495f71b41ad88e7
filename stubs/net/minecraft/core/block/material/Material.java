/*
 * Stand-in for the host's block material: a map colour and the plain properties that the chained
 * setters switch on.
 */
package net.minecraft.core.block.material;

public class Material {
	public final MaterialColor color;
	private boolean flammable;
	private int conductivity;
	private boolean stone;
	private boolean metal;
	private boolean alwaysDestroyable = true;
	private boolean destroyOnPush;
	private boolean solidBlocking = true;
	private boolean replaceable;
	private boolean pushable = true;

	public Material(MaterialColor color) {
		this.color = color;
	}

	public Material flammable() {
		this.flammable = true;
		return this;
	}

	public Material setConductivity(int conductivity) {
		this.conductivity = conductivity;
		return this;
	}

	public Material setAsStone() {
		this.stone = true;
		return this;
	}

	public Material setAsMetal() {
		this.metal = true;
		return this;
	}

	public Material notAlwaysDestroyable() {
		this.alwaysDestroyable = false;
		return this;
	}

	public Material destroyOnPush() {
		this.destroyOnPush = true;
		return this;
	}

	public Material notSolidBlocking() {
		this.solidBlocking = false;
		return this;
	}

	public Material replaceable() {
		this.replaceable = true;
		return this;
	}

	public Material notPushable() {
		this.pushable = false;
		return this;
	}

	public boolean isSolid() {
		return true;
	}

	public boolean isLiquid() {
		return false;
	}

	public boolean isSolidBlocking() {
		return this.solidBlocking;
	}

	public boolean isReplaceable() {
		return this.replaceable;
	}

	public boolean isFlammable() {
		return this.flammable;
	}

	/** The push reaction the material gives a block: 0 moves, 1 breaks, 2 stays. */
	public int getPushReaction() {
		return this.destroyOnPush ? 1 : this.pushable ? 0 : 2;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[color=" + this.color + ", flammable=" + this.flammable
			+ ", conductivity=" + this.conductivity + ", stone=" + this.stone + ", metal=" + this.metal
			+ ", alwaysDestroyable=" + this.alwaysDestroyable + ", solid=" + isSolid() + ", liquid=" + isLiquid()
			+ ", solidBlocking=" + isSolidBlocking() + ", replaceable=" + this.replaceable
			+ ", destroyOnPush=" + this.destroyOnPush
			+ ", pushReaction=" + getPushReaction() + "]";
	}
}
