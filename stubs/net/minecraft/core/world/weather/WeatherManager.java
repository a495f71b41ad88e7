/*
 * Stand-in for the host's weather manager.
 */
package net.minecraft.core.world.weather;

public class WeatherManager {
}
