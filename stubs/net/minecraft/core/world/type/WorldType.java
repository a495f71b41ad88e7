/*
 * Stand-in for the host's world type: the vertical bounds a world's generators work in (minY and
 * the inclusive maxY, from the world's height), the ocean level and ocean blocks, and the filler
 * block the terrain is made of. The plain constructor gives an overworld of stone with a water
 * ocean; NETHER and OVERWORLD_HELL are the two types world generation runs with.
 */
package net.minecraft.core.world.type;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.data.tag.Tag;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;

public class WorldType {
	@NotNull
	public static final WorldType NETHER = new WorldType(0, 96, new int[]{Blocks.FLUID_LAVA_STILL.id()}, Blocks.NETHERRACK.id());
	@NotNull
	public static final WorldType OVERWORLD_HELL = new WorldType(0, 64, new int[]{Blocks.FLUID_LAVA_STILL.id()}, Blocks.STONE.id());

	private final int minY;
	private final int oceanY;
	private final int @NotNull [] oceanBlockIds;
	private final int fillerBlockId;

	public WorldType() {
		this(0, 64, new int[]{Blocks.FLUID_WATER_STILL.id()}, Blocks.STONE.id());
	}

	public WorldType(int minY, int oceanY, int @NotNull [] oceanBlockIds, int fillerBlockId) {
		this.minY = minY;
		this.oceanY = oceanY;
		this.oceanBlockIds = oceanBlockIds;
		this.fillerBlockId = fillerBlockId;
	}

	public int getMinY(@NotNull World world) {
		return this.minY;
	}

	/** The highest row, inclusive. */
	public int getMaxY(@NotNull World world) {
		return this.minY + world.getHeightBlocks() - 1;
	}

	/** The ocean level, counted from minY. */
	public int getOceanY() {
		return this.oceanY;
	}

	public int @NotNull [] getOceanBlockIds() {
		return this.oceanBlockIds;
	}

	public int getFillerBlockId() {
		return this.fillerBlockId;
	}

	public boolean hasTag(@NotNull Tag<WorldType> tag) {
		return tag.appliesTo(this);
	}
}
