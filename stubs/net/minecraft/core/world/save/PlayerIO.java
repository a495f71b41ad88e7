/*
 * Stand-in for the host's player file reader and writer.
 */
package net.minecraft.core.world.save;

public interface PlayerIO {
}
