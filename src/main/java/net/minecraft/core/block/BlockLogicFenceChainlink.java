/*
 * Thin fence variant that joins neighbours tagged CHAINLINK_FENCES_CONNECT instead of the wooden
 * fence tag. It also joins any neighbour attached on the face toward it, and it can be climbed.
 */
package net.minecraft.core.block;

import net.minecraft.core.block.material.Material;
import net.minecraft.core.block.tag.BlockTags;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BlockLogicFenceChainlink extends BlockLogicFenceThin {
    public BlockLogicFenceChainlink(Block<?> block, Material material) {
        super(block, material);
    }

    @Override
    public boolean canConnectTo(@NotNull WorldSource world, @NotNull TilePosc pos, @NotNull Side connectedSide) {
        TilePos tmp = new TilePos();
        @Nullable Block<?> b = world.getBlockType(pos.add(connectedSide.direction(), tmp));
        // The null check guards only the attached-side test; hasTag is given b even when it is
        // null.
        return Blocks.hasTag(b, BlockTags.CHAINLINK_FENCES_CONNECT) || b != null && b.getAttachedSide(world, pos.add(connectedSide.direction(), tmp)) == connectedSide.opposite();
    }

    /**
     * Every chainlink fence is climbable, whatever its position or neighbours.
     */
    @Override
    public boolean isClimbable(@NotNull World world, @NotNull TilePosc pos) {
        return true;
    }
}
