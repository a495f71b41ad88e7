/*
 * Stand-in for the host's support shape: how much of a block face can hold another block.
 */
package net.minecraft.core.block.support;

public interface ISupport {
}
