/*
 * Builds a thermal vent set in a patch of basalt on the Nether floor. place shifts the start by 0
 * to 7 in x and z and walks down through air. The landing block must pass canPlace, and the cell
 * above it plus that cell's four side neighbours must all be air. It then reworks nether-surface
 * blocks inside a disc, up to four layers deep, into basalt, with the top centre and rare top
 * cells becoming vents.
 */
package net.minecraft.core.world.generate.feature;

import java.util.Random;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.tag.BlockTags;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class WorldFeatureFloorVent implements WorldFeatureInterface {
    private final int minRadius;
    private final int radiusMod;

    /**
     * The radius is minRadius + nextInt(radiusMod), so radiusMod must be positive or nextInt
     * throws.
     */
    public WorldFeatureFloorVent(int minRadius, int radiusMod) {
        this.minRadius = minRadius;
        this.radiusMod = radiusMod;
    }

    /**
     * The defaults give a radius of 1 or 2.
     */
    public WorldFeatureFloorVent() {
        this.minRadius = 1;
        this.radiusMod = 2;
    }

    @Override
    public boolean place(@NotNull World world, @NotNull Random random, @NotNull TilePosc tilePos) {
        TilePos pos = new TilePos(tilePos.x(), tilePos.y(), tilePos.z());
        pos.x += random.nextInt(8);
        pos.z += random.nextInt(8);
        // If every cell down to y 0 is air, the scan stops there and the y > 0 test below rejects
        // the site.
        while (world.isAirBlock(pos) && pos.y > 0) {
            pos.down();
        }
        if (pos.y > 0 && canPlace(pos, world)) {
            // Any non-air cell among these five aborts before anything is written.
            if (!world.isAirBlock(new TilePos(pos.x, pos.y + 1, pos.z))
            || !world.isAirBlock(new TilePos(pos.x + 1, pos.y + 1, pos.z))
            || !world.isAirBlock(new TilePos(pos.x - 1, pos.y + 1, pos.z))
            || !world.isAirBlock(new TilePos(pos.x, pos.y + 1, pos.z + 1))
            || !world.isAirBlock(new TilePos(pos.x, pos.y + 1, pos.z - 1))) return false;
            int radius = minRadius + random.nextInt(radiusMod);
            TilePos cursor = new TilePos();
            for(cursor.x = pos.x - radius; cursor.x <= pos.x + radius; ++cursor.x) {
                for(cursor.z = pos.z - radius; cursor.z <= pos.z + radius; ++cursor.z) {
                    int xd = cursor.x - pos.x;
                    int zd = cursor.z - pos.z;
                    float distSq = xd * xd + zd * zd;
                    // Disc test with radius 2: offset (2,0) has distSq 4 and is kept, while (2,1)
                    // has distSq 5 and is skipped.
                    if (!(distSq > radius * radius)) {
                        // Covers pos.y down to pos.y-3, four layers. Cells failing canPlace, such
                        // as air, lava, water or untagged blocks, are left alone.
                        for(cursor.y = pos.y; cursor.y > pos.y - 4; --cursor.y) {
                            if (cursor.y > 0 && canPlace(cursor, world)) {
                                // The top centre cell always becomes a vent.
                                if (cursor.x == pos.x && cursor.y == pos.y && cursor.z == pos.z) {
                                    world.setBlockTypeNotify(cursor, Blocks.THERMAL_VENT);
                                } else if (random.nextInt(4) != 0) {
                                    world.setBlockTypeNotify(cursor, Blocks.BASALT);
                                } else if (random.nextInt(20) == 0) {
                                    if(cursor.y == pos.y && world.isAirBlock(new TilePos(cursor.x, cursor.y + 1, cursor.z))) {
                                        world.setBlockTypeNotify(cursor, Blocks.THERMAL_VENT);
                                    } else {
                                        world.setBlockTypeNotify(cursor, Blocks.BASALT);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            return false;
        } return true;
    }

    /**
     * Passes only for a non-air block that is tagged nether-surface and is not tagged lava or
     * water.
     */
    private boolean canPlace(TilePos cursor, @NotNull World world) {
        if (!world.isAirBlock(cursor) && !world.getBlockType(cursor).hasTag(BlockTags.IS_LAVA) && !world.getBlockType(cursor).hasTag(BlockTags.IS_WATER)) return world.getBlockType(cursor).hasTag(BlockTags.NETHER_SURFACE_BLOCK);
        return false;
    }
}
