/*
 * Stand-in for the host's mob: an entity with pitch and yaw and optional rotation locks, from which
 * it picks the direction of a block it places.
 */
package net.minecraft.core.entity;

import net.minecraft.core.enums.PlacementMode;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class Mob extends Entity {
	public float xRot;
	public float yRot;
	public @Nullable Direction rotationLock;
	public @Nullable Direction rotationLockHorizontal;
	public @Nullable Direction rotationLockVertical;

	public Mob(World world) {
		super(world);
	}

	/** The direction the mob looks in, as a placed block's facing. */
	public @NotNull Direction getPlacementDirection(@NotNull Side side) {
		return Direction.getLockable(this);
	}

	/** By side, the direction of the given side; else as the mob looks. */
	public @NotNull Direction getPlacementDirection(@NotNull Side side, @NotNull PlacementMode mode) {
		return mode == PlacementMode.SIDE ? side.direction() : getPlacementDirection(side);
	}
}
