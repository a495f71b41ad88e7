/*
 * Stand-in for the host's ambient creature marker: a harmless mob that only decorates the world.
 */
package net.minecraft.core.entity.animal;

public interface AmbientCreature {
}
