/*
 * On the server, reads the timer block's metadata: bit 0 an axis flag, bits 2-3 an index into
 * BlockLogicTimer.tickDelayMap, and bit 1 the output. At each interval boundary of world time it
 * rewrites the output bit and notifies the block and its two neighbours along the side decoded
 * from the metadata.
 */
package net.minecraft.core.block.entity;

import com.mojang.nbt.tags.CompoundTag;

import net.minecraft.core.block.BlockLogicTimer;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class TileEntityTimer extends TileEntity {
    @Override
    public void readAdditionalData(@NotNull CompoundTag compoundTag) {

    }

    @Override
    public void writeAdditionalData(@NotNull CompoundTag compoundTag) {

    }

    @Override
    public void tick() {
        if (worldObj == null || worldObj.isClientSide)
            return;

        if (worldObj.getBlockType(tilePos) != Blocks.TIMER)
            return;

        int currentMeta = worldObj.getBlockData(tilePos);
        int currentAxis = currentMeta & 0x1;
        int currentDelay = currentMeta & 0xC;

        long currentTick = worldObj.getTotalWorldTime();
        long interval = BlockLogicTimer.tickDelayMap[currentDelay >> 2];
        // Output follows world time. For example, with interval 20, tick 40 sets output 0 and tick
        // 60 sets 2, so timers sharing a delay stay in step.
        if (currentTick % interval == 0) {
            int newOutput = (currentTick % (interval * 2L) == 0L) ? 0 : 2;
            int newMeta = currentDelay | newOutput | currentAxis;

            worldObj.setBlockData(tilePos, newMeta);
            worldObj.markBlockNeedsUpdate(tilePos);

            Side side = BlockLogicTimer.getSideFromMeta(currentMeta);
            worldObj.notifyBlocksOfNeighborChanges(
                    new TilePosc[]{
                            tilePos,
                            tilePos.add(side, new TilePos()),
                            tilePos.sub(side, new TilePos())},
                    Blocks.TIMER
            );
        }
    }
}
