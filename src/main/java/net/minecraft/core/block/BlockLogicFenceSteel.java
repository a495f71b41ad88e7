/*
 * Thin fence variant whose connection rule matches chainlink's, using the same
 * CHAINLINK_FENCES_CONNECT tag, so steel and chainlink fences can join each other.
 */
package net.minecraft.core.block;

import net.minecraft.core.block.material.Material;
import net.minecraft.core.block.tag.BlockTags;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BlockLogicFenceSteel extends BlockLogicFenceThin {

    public BlockLogicFenceSteel(@NotNull Block<?> block, @NotNull Material material) {
        super(block, material);
    }

    @Override
    public boolean canConnectTo(@NotNull WorldSource world, @NotNull TilePosc pos, @NotNull Side connectedSide) {
        TilePos tmp = new TilePos();
        @Nullable Block<?> b = world.getBlockType(pos.add(connectedSide.direction(), tmp));
        // The neighbour counts if it is tagged, or if it is non-null and attached on the face
        // opposite connectedSide.
        return Blocks.hasTag(b, BlockTags.CHAINLINK_FENCES_CONNECT) || b != null && b.getAttachedSide(world, pos.add(connectedSide.direction(), tmp)) == connectedSide.opposite();
    }
}
