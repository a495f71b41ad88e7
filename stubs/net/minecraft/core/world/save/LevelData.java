/*
 * Stand-in for the host's level data: a save's level-wide settings and state.
 */
package net.minecraft.core.world.save;

public class LevelData {
}
