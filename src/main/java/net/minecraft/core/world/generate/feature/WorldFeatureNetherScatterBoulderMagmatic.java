/*
 * Places a magmatic boulder one block above the ground found by the scan. Its only filters are the
 * base class's rubyglass exclusion, the air check above the ground, and the block's own canStay.
 */
package net.minecraft.core.world.generate.feature;

import java.util.Random;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

/**
 * Magmatic boulder &mdash; any scanned-down surface.
 */
public final class WorldFeatureNetherScatterBoulderMagmatic extends WorldFeatureNetherScatter {

    @Override
    public boolean place(@NotNull World world, @NotNull Random random, @NotNull TilePosc tilePos) {
        if (!resolveSurfaceScatterSite(world, tilePos)) {
            return false;
        }
        return placeIfCanStay(world, Blocks.BOULDER_MAGMATIC, scratchPlace);
    }
}
