/*
 * Stand-in for the host's progress listener: told how far a long job has come.
 */
package net.minecraft.core.world;

public interface ProgressListener {
	void progressStagePercentage(int percentage);
}
