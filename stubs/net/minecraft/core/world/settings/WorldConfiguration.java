/*
 * Stand-in for the host's world configuration; a new one holds the defaults.
 */
package net.minecraft.core.world.settings;

public class WorldConfiguration {
}
