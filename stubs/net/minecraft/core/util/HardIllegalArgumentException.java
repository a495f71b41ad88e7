/*
 * Stand-in for the host's checked argument error: thrown where a bad argument must be handled by
 * the caller, such as a malformed namespaced id.
 */
package net.minecraft.core.util;

public class HardIllegalArgumentException extends Exception {
	public HardIllegalArgumentException(String message) {
		super(message);
	}
}
