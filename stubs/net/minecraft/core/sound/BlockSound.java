/*
 * Stand-in for the host's block sound: step and break sound names with volume and pitch.
 */
package net.minecraft.core.sound;

public class BlockSound {
	public final String stepSound;
	public final String breakSound;
	public final float volume;
	public final float pitch;

	public BlockSound(String stepSound, String breakSound, float volume, float pitch) {
		this.stepSound = stepSound;
		this.breakSound = breakSound;
		this.volume = volume;
		this.pitch = pitch;
	}

	@Override
	public String toString() {
		return "step=" + this.stepSound + " break=" + this.breakSound + " volume=" + this.volume + " pitch=" + this.pitch;
	}
}
