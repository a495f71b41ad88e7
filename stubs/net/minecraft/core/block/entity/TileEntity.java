/*
 * Stand-in for the host's tile entity base.
 */
package net.minecraft.core.block.entity;

public class TileEntity {
}
