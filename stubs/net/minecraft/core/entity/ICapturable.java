/*
 * Stand-in for the host's capturable interface: an entity an item (a jar) can catch; onCaptured
 * tells how many were caught. A singular one is caught whole, as one.
 */
package net.minecraft.core.entity;

import net.minecraft.core.item.Item;

import org.jetbrains.annotations.NotNull;

public interface ICapturable {
	boolean canBeCapturedBy(@NotNull Item item);

	int onCaptured();

	interface Singular extends ICapturable {
		void onSingularCaptured();

		@Override
		default int onCaptured() {
			onSingularCaptured();
			return 1;
		}
	}
}
