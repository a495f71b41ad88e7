/*
 * Places a sulfuric boulder one block above the ground found by the scan, but only when that
 * ground is brimsand, brimstone or brimthaw.
 */
package net.minecraft.core.world.generate.feature;

import java.util.Random;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

/**
 * Sulfuric boulder &mdash; only on brimsand, brimstone or brimthaw.
 */
public final class WorldFeatureNetherScatterBoulderSulfuric extends WorldFeatureNetherScatter {

    @Override
    public boolean place(@NotNull World world, @NotNull Random random, @NotNull TilePosc tilePos) {
        if (!resolveSurfaceScatterSite(world, tilePos)) {
            return false;
        }
        Block<?> surface = world.getBlockType(scratchGround);
        // Any other surface returns false without placing, even when it passed the base class
        // checks.
        if (surface != Blocks.BRIMSAND && surface != Blocks.BRIMSTONE && surface != Blocks.BRIMTHAW) {
            return false;
        }
        return placeIfCanStay(world, Blocks.BOULDER_SULFURIC, scratchPlace);
    }
}
