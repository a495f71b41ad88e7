/*
 * Scatters fire on suitable ground around a point by trying 32 random positions. A position is
 * used only when it is air, and the block below it decides what happens. When both overrides are
 * set, nether-surface ground gets the override fire above it and is itself replaced by the
 * override ground block. Otherwise, ground tagged to burn forever gets sulfuric or ordinary fire.
 */
package net.minecraft.core.world.generate.feature;

import java.util.Random;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.tag.BlockTags;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class WorldFeatureFire implements WorldFeatureInterface {
    private final Block<?> overrideFireBlock;
    private final Block<?> overrideGroundBlock;

    /**
     * Null overrides select the tag-based path in place.
     */
    public WorldFeatureFire() {
        overrideFireBlock = null;
        overrideGroundBlock = null;
    }

    /**
     * Both arguments must be non-null for the override path; if either is null, place falls back
     * to the tag checks.
     */
    public WorldFeatureFire(Block<?> overrideFireBlock, Block<?> overrideGroundBlock) {
        this.overrideFireBlock = overrideFireBlock;
        this.overrideGroundBlock = overrideGroundBlock;
    }

    @Override
    public boolean place(@NotNull World world, @NotNull Random random, @NotNull TilePosc tilePos) {
        TilePos queryPos = new TilePos();
        TilePos downPos = new TilePos();
        for (int i = 0; i < 32; i++) {
            // Each horizontal offset is nextInt(8) - nextInt(8), which ranges from -7 to 7 and
            // clusters toward zero. The vertical offset ranges from -3 to 3.
            queryPos.set(
                    tilePos.x() + random.nextInt(8) - random.nextInt(8),
                    tilePos.y() + random.nextInt(4) - random.nextInt(4),
                    tilePos.z() + random.nextInt(8) - random.nextInt(8)
            );
            downPos.set(queryPos).down();
            if (world.isAirBlock(queryPos)) {
                Block<?> surfaceBlock = world.getBlockType(downPos);
                if (overrideFireBlock != null && overrideGroundBlock != null) {
                    if (surfaceBlock.hasTag(BlockTags.NETHER_SURFACE_BLOCK)) {
                        world.setBlockTypeNotify(queryPos, overrideFireBlock);
                        world.setBlockTypeNotify(downPos, overrideGroundBlock);
                    }
                } else if (surfaceBlock.hasTag(BlockTags.INFINITE_BURN_SULFURIC)) {
                    world.setBlockTypeNotify(queryPos, Blocks.FIRE_SULFURIC);
                } else if (surfaceBlock.hasTag(BlockTags.INFINITE_BURN)) {
                    world.setBlockTypeNotify(queryPos, Blocks.FIRE);
                }
            }
        }
        return true;
    }
}
