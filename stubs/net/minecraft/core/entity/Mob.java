/*
 * Stand-in for the host's mob: an entity with pitch and yaw and optional rotation locks.
 */
package net.minecraft.core.entity;

import net.minecraft.core.util.helper.Direction;

import org.jetbrains.annotations.Nullable;

public abstract class Mob extends Entity {
	public float xRot;
	public float yRot;
	public @Nullable Direction rotationLock;
	public @Nullable Direction rotationLockHorizontal;
	public @Nullable Direction rotationLockVertical;
}
