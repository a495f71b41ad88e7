/*
 * Stand-in for the host's biome.
 */
package net.minecraft.core.world.biome;

public class Biome {
}
