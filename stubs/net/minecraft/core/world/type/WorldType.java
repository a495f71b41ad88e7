/*
 * Stand-in for the host's world type.
 */
package net.minecraft.core.world.type;

public class WorldType {
}
