/*
 * Places a bone pile on the ground found by the base class scan, and thins the piles out on ash.
 */
package net.minecraft.core.world.generate.feature;

import java.util.Random;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

/**
 * Bone pile on the scanned-down Nether ground; on ash it is placed only one time in eight.
 */
public final class WorldFeatureNetherScatterBonePile extends WorldFeatureNetherScatter {

    /**
     * On ash, a bone pile goes ahead on average once per 8 calls.
     */
    private static final int BONE_PILE_ON_ASH_ONE_IN = 8;

    private static boolean isAshSurface(@NotNull Block<?> surface) {
        return surface == Blocks.BLOCK_ASH || surface == Blocks.LAYER_ASH;
    }

    @Override
    public boolean place(@NotNull World world, @NotNull Random random, @NotNull TilePosc tilePos) {
        if (!resolveSurfaceScatterSite(world, tilePos)) {
            return false;
        }
        // This reads the ground that resolveSurfaceScatterSite just left in scratchGround.
        Block<?> surface = world.getBlockType(scratchGround);
        // On an ash surface, 7 in 8 calls return false here, before canStay is ever tested.
        if (isAshSurface(surface) && random.nextInt(BONE_PILE_ON_ASH_ONE_IN) != 0) {
            return false;
        }
        return placeIfCanStay(world, Blocks.BONE_PILE, scratchPlace);
    }
}
