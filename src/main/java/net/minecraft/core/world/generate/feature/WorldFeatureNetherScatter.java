/*
 * Base for features that place a single block on the Nether ground. A subclass calls
 * resolveSurfaceScatterSite first, which fills scratchGround and scratchPlace. It may then read
 * the ground block from scratchGround before calling placeIfCanStay on scratchPlace. The scratch
 * fields belong to the instance and are overwritten on every resolve call, so their values only
 * hold for the place call that just set them.
 */
package net.minecraft.core.world.generate.feature;

import java.util.Random;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public abstract class WorldFeatureNetherScatter implements WorldFeatureInterface {
    /**
     * Caps the downward scan at 96 steps from the start.
     */
    protected static final int MAX_DOWN_SCAN = 96;

    @NotNull
    protected final TilePos scratchGround = new TilePos();
    @NotNull
    protected final TilePos scratchPlace = new TilePos();

    /**
     * Rejects only these three rubyglass block types; every other surface passes.
     */
    protected static boolean isRubyglassScatterForbiddenSurface(@NotNull Block<?> surface) {
        return surface == Blocks.RUBYGLASS_NODE
                || surface == Blocks.RUBYGLASS_COLUMN
                || surface == Blocks.RUBYGLASS_GROWTH;
    }

    /**
     * Walks down through air to the ground, rejects rubyglass surfaces, and requires one air block above.
     *
     * @return {@code true} if {@link #scratchGround} / {@link #scratchPlace} are valid for placement.
     */
    protected boolean resolveSurfaceScatterSite(@NotNull World world, @NotNull TilePosc start) {
        scratchGround.set(start.x(), start.y(), start.z());
        int scanned = 0;
        // The loop ends on a non-air block, at y 0, or after 96 steps. The checks after it run on
        // whatever block it stopped at.
        while (world.isAirBlock(scratchGround) && scratchGround.y() > 0 && scanned < MAX_DOWN_SCAN) {
            scratchGround.down();
            scanned++;
        }
        // Reaching y 0 or below counts as no ground found.
        if (scratchGround.y() <= 0) {
            return false;
        }
        Block<?> surface = world.getBlockType(scratchGround);
        if (isRubyglassScatterForbiddenSurface(surface)) {
            return false;
        }
        scratchPlace.set(scratchGround.x(), scratchGround.y() + 1, scratchGround.z());
        return world.isAirBlock(scratchPlace);
    }

    /**
     * @return {@code true} if the block could stay at the position and was placed there.
     */
    protected boolean placeIfCanStay(@NotNull World world, @NotNull Block<?> chosen, @NotNull TilePos placePos) {
        // canStay is decided by the chosen block itself, and nothing is written when it fails.
        if (!chosen.canStay(world, placePos)) {
            return false;
        }
        world.setBlockType(placePos, chosen);
        return true;
    }

    @Override
    public abstract boolean place(@NotNull World world, @NotNull Random random, @NotNull TilePosc tilePos);
}
