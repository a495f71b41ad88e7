/*
 * Stand-in for the host's block tags: the named block sets the project's logic asks about.
 */
package net.minecraft.core.block.tag;

import net.minecraft.core.block.Block;
import net.minecraft.core.data.tag.Tag;

public final class BlockTags {
	private BlockTags() {
	}

	/**
	 * These tags start empty in this stub and hold only blocks that code adds. In the host, blocks
	 * are tagged as they are defined.
	 */
	public static final Tag<Block<?>> FENCES_CONNECT = new Tag<>("fences_connect");
	public static final Tag<Block<?>> CHAINLINK_FENCES_CONNECT = new Tag<>("chainlink_fences_connect");
	public static final Tag<Block<?>> GROWS_FLOWERS = new Tag<>("grows_flowers");
	public static final Tag<Block<?>> INFINITE_BURN = new Tag<>("infinite_burn");
	public static final Tag<Block<?>> INFINITE_BURN_SULFURIC = new Tag<>("infinite_burn_sulfuric");
	public static final Tag<Block<?>> IS_LAVA = new Tag<>("is_lava");
	public static final Tag<Block<?>> IS_WATER = new Tag<>("is_water");
	public static final Tag<Block<?>> NETHER_SURFACE_BLOCK = new Tag<>("nether_surface_block");
	public static final Tag<Block<?>> OVERRIDE_FRICTION = new Tag<>("override_friction");
	public static final Tag<Block<?>> PASSIVE_MOBS_SPAWN = new Tag<>("passive_mobs_spawn");
	public static final Tag<Block<?>> PISTON_CRUSHING = new Tag<>("piston_crushing");
	public static final Tag<Block<?>> PLACE_OVERWRITES = new Tag<>("place_overwrites");
}
