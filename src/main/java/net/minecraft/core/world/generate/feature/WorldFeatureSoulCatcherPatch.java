/*
 * Plants a patch of soul catchers on the floor beneath the origin. place drops from the origin to
 * the first non-air block and uses 28 attempts if that floor is soul sand, 6 otherwise. Each
 * attempt picks a random air cell near the floor. The cell is planted when it sits on soul sand or
 * wins a one-in-five roll, provided canStay accepts it. Obsidian below always skips a cell.
 */
package net.minecraft.core.world.generate.feature;

import java.util.Random;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class WorldFeatureSoulCatcherPatch implements WorldFeatureInterface {

    private static final int SOULSAND_ATTEMPTS = 28;
    private static final int OTHER_ATTEMPTS = 6;
    private static final int SPORADIC_CHANCE_DENOM = 5;
    /**
     * Horizontal offsets are nextInt(3) - nextInt(3), giving -2..2. Vertical offsets use bound 2,
     * giving -1..1 around the cell above the floor.
     */
    private static final int OFFSET_RAND_BOUND = 3;

    /** Walks down from the origin to the first non-air block. */
    private final TilePos scratchGround = new TilePos();
    /** Candidate {@link net.minecraft.core.block.Blocks#SOUL_CATCHER} cell during attempts. */
    private final TilePos scratchQuery = new TilePos();
    /** One block below {@link #scratchQuery} for surface / block-type checks. */
    private final TilePos scratchBelow = new TilePos();

    @Override
    public boolean place(@NotNull World world, @NotNull Random rand, @NotNull TilePosc origin) {
        TilePos ground = this.scratchGround.set(origin.x(), origin.y(), origin.z());

        // The walk also stops at y 0, so an all-air column ends at 0 and is rejected below.
        while (world.isAirBlock(ground) && ground.y() > 0) {
            ground.down();
        }

        // A floor at y 0 is rejected even when solid.
        if (ground.y() <= 0) {
            return false;
        }

        Block<?> floor = world.getBlockType(ground);
        boolean soulSandPatch = floor == Blocks.SOULSAND;
        int attempts = soulSandPatch ? SOULSAND_ATTEMPTS : OTHER_ATTEMPTS;

        for (int i = 0; i < attempts; i++) {
            int qx = ground.x() + rand.nextInt(OFFSET_RAND_BOUND) - rand.nextInt(OFFSET_RAND_BOUND);
            // Centred one above the floor; for example, floor y 40 gives qy 40..42.
            int qy = ground.y() + 1 + rand.nextInt(OFFSET_RAND_BOUND - 1) - rand.nextInt(OFFSET_RAND_BOUND - 1);
            int qz = ground.z() + rand.nextInt(OFFSET_RAND_BOUND) - rand.nextInt(OFFSET_RAND_BOUND);

            this.scratchQuery.set(qx, qy, qz);

            if (!world.isAirBlock(this.scratchQuery)) {
                continue;
            }

            this.scratchBelow.set(qx, qy - 1, qz);
            Block<?> surface = world.getBlockType(this.scratchBelow);
            boolean overSoulSand = surface == Blocks.SOULSAND;

            // Obsidian below is skipped before any roll is drawn.
            if (surface.equals(Blocks.OBSIDIAN)) {
                continue;
            }

            // Soul sand always qualifies. Other floors get a one-in-five chance, and that roll is
            // drawn only when the cell is not over soul sand, because || short-circuits.
            if (overSoulSand || rand.nextInt(SPORADIC_CHANCE_DENOM) == 0) {
                if (Blocks.SOUL_CATCHER.canStay(world, this.scratchQuery)) {
                    world.setBlockType(this.scratchQuery, Blocks.SOUL_CATCHER);
                }
            }
        }

        // True once a floor above y 0 was found, even if nothing was planted.
        return true;
    }
}
