/*
 * Stand-in for the host's achievement list: the achievements the project grants, by key.
 */
package net.minecraft.core.achievement;

public final class Achievements {
	private Achievements() {
	}

	public static final String DOWN_THE_DRAIN = "achievement.down_the_drain";
}
