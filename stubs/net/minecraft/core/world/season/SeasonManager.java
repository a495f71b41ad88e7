/*
 * Stand-in for the host's season manager.
 */
package net.minecraft.core.world.season;

public class SeasonManager {
}
