/*
 * Stand-in for the host's vehicle: something an entity can ride, which can hand its rider over.
 */
package net.minecraft.core.world;

import net.minecraft.core.entity.Entity;

import org.jetbrains.annotations.Nullable;

public interface IVehicle {
	@Nullable Entity getPassenger();

	void setPassenger(@Nullable Entity passenger);

	@Nullable Entity ejectRider();
}
