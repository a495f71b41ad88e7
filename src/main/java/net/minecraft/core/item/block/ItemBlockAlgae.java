/*
 * Places this item's block on the tile above still water, for both player use and activators. A
 * player's click or an activator's target must land on a water tile of depth 0; otherwise nothing
 * is placed. Placement always goes to the tile directly above the water, with Side.TOP and a
 * centred 0.5, 0.5 hit, through the parent's placeWithoutShift.
 */
package net.minecraft.core.item.block;

import java.util.Random;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogic;
import net.minecraft.core.block.BlockLogicFluid;
import net.minecraft.core.block.FluidWater;
import net.minecraft.core.block.entity.TileEntityActivator;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ItemBlockAlgae<T extends BlockLogic> extends ItemBlock<T> {
    public ItemBlockAlgae(Block<T> block) {
        super(block);
        setMaxDamage(0);
        setHasSubtypes(true);
    }

    /**
     * Returns true for every stack, since the only targets this item accepts are fluid tiles.
     */
    @Override
    public boolean interactsWithFluid(@NotNull ItemStack selfStack) {
        return true;
    }

    @Override
    public boolean onUseOnBlock(@NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc tilePos, @NotNull Side side, double xHit, double yHit) {
        if (!isWaterSource(world, tilePos)) return false;
        // Writes into a fresh TilePos so the caller's position stays unchanged. For example, water
        // clicked at y 62 places the block at y 63.
        return super.placeWithoutShift(selfStack, world, player, tilePos.up(new TilePos()), Side.TOP, 0.5, 0.5);
    }

    @Override
    public void onUseByActivator(@NotNull ItemStack selfStack, @NotNull World world, @NotNull TileEntityActivator activator, @NotNull Random random, @NotNull TilePosc blockPos, @NotNull Direction direction, double offX, double offY, double offZ) {
        // Copies blockPos before adding direction, giving the tile in front of the activator
        // without changing the passed-in position.
        TilePos pos = new TilePos(blockPos).add(direction);
        if (!isWaterSource(world, pos)) return;
        super.placeWithoutShift(selfStack, world, null, pos.up(), Side.TOP, 0.5, 0.5);
    }

    /**
     * True only for a fluid tile whose fluid is FluidWater and whose depth is 0. Lava, flowing
     * water and non-fluid blocks all give false.
     */
    private boolean isWaterSource(@NotNull World world, @NotNull TilePosc pos) {
        if (world.getBlockType(pos).getLogic() instanceof BlockLogicFluid fluid) {
            if (!(fluid.fluid instanceof FluidWater)) return false;
            if (fluid.getDepth(world, pos) != 0) return false;
            return true;
        }
        return false;
    }
}
