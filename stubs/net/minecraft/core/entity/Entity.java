/*
 * Stand-in for the host's entity: for now only its position.
 */
package net.minecraft.core.entity;

public abstract class Entity {
	public double x;
	public double y;
	public double z;
}
