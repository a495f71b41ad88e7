/*
 * Stand-in for the host's dimension: an id and a name, listed by id in dimensionList.
 */
package net.minecraft.core.world;

import org.jetbrains.annotations.NotNull;

public class Dimension {
	@NotNull
	public static final Dimension[] dimensionList = new Dimension[2];
	@NotNull
	public static final Dimension OVERWORLD = new Dimension(0, "overworld");
	@NotNull
	public static final Dimension NETHER = new Dimension(1, "nether");

	public final int id;
	@NotNull
	public final String name;

	public Dimension(int id, @NotNull String name) {
		this.id = id;
		this.name = name;
		dimensionList[id] = this;
	}
}
