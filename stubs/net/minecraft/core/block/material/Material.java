/*
 * Stand-in for the host's block material.
 */
package net.minecraft.core.block.material;

public class Material {
}
