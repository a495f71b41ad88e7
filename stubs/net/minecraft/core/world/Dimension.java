/*
 * Stand-in for the host's dimension.
 */
package net.minecraft.core.world;

public class Dimension {
}
