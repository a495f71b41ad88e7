/*
 * Holds a piston head carried by an entity, storing nothing but its type byte. Placing it puts a
 * detached head in the cell next to the clicked face and aims it from the holder. If a matching
 * detached or extended base sits behind the new head, the head and base are joined. Dropping first
 * tries to place the head around the holder, and otherwise drops a detached head's items at the
 * holder's block. Saving writes the type under "head_type".
 */
package net.minecraft.core.block.piston;

import com.mojang.nbt.tags.CompoundTag;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.motion.ICarriedBlock;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.enums.EnumDropCause;
import net.minecraft.core.enums.PlacementMode;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.MathHelper;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.ICarriable;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;

import org.jetbrains.annotations.NotNull;

public class CarriedPistonHead implements ICarriable, ICarriedBlock {
    /**
     * Index into HEAD_BLOCK_MAP and BASE_BLOCK_MAP; the value is not range-checked here.
     */
    private @NotNull byte type;

    public CarriedPistonHead(byte type) {
        this.type = type;
    }

    @Override
    public @NotNull Block<? extends BlockLogicPistonHead> block() {
        return PistonCommon.HEAD_BLOCK_MAP[type];
    }

    @Override
    public int metadata() {
        // The default metadata, used for dropping, faces up.
        return metadata(Direction.UP.id);
    }

    /**
     * Builds the data of a detached head of this type facing dir, then passes it through
     * validateHeadData.
     */
    private int metadata(int dir) {
        int d = 0;
        d = PistonCommon.IS_DETACHED.set(d,1);
        d = PistonCommon.TYPE.set(d,type);
        d = PistonCommon.DIRECTION.set(d,dir);
        d = PistonCommon.validateHeadData(d);
        return d;
    }

    @Override
    public boolean tryPlace(World world, Entity holder, int blockX, int blockY, int blockZ, Side side, double xPlaced, double yPlaced) {
        // The target cell is next to the clicked block, on the clicked side.
        final TilePos hpos = new TilePos(blockX, blockY, blockZ).add(side.direction());
        if (!world.canPlaceInsideBlock(hpos)) {
            return false;
        }
        // For a mob, the direction is its placement direction for the opposite side, reversed; any
        // other holder places the head facing up.
        final int dir = holder instanceof Mob mob ? mob.getPlacementDirection(side.opposite(), PlacementMode.SIDE).opposite().id : Direction.UP.id;
        int hdat = metadata(dir);
        // The head block goes in before the base lookup; its data is written at the end with
        // notification.
        world.setBlockType(hpos, block());
        TilePos bpos = new TilePos();
        // headGetBase fills bpos and returns the base data, or -1 when there is no base.
        int bdat = PistonCommon.headGetBase(hdat, bpos, world, hpos);
        // Reattach to a matching detached or extended base behind the head
        if (bdat != PistonCommon.DATA_INVALID && PistonCommon.IS_DETACHED_OR_EXTENDED.bool(bdat) && PistonCommon.PAIR_COMPARISON.get(hdat ^ bdat) == 0) {
            hdat = PistonCommon.IS_DETACHED.set(hdat, 0);
            bdat = PistonCommon.IS_DETACHED.set(bdat, 0);
            bdat = PistonCommon.IS_EXTENDED.set(bdat, 1);
            // Steel bases only get new data; other bases also have their block type set, raw, to
            // the BASE_BLOCK_MAP entry for the head's type. Every base then gets block event 3.
            if (PistonCommon.IS_STEEL.bool(hdat)) {
                world.setBlockData(bpos, bdat);
            } else {
                bdat = PistonCommon.TYPE.setNoShift(bdat, hdat);
                world.setBlockTypeDataRaw(bpos, PistonCommon.BASE_BLOCK_MAP[PistonCommon.TYPE.get(hdat)], bdat);
            }
            world.triggerEvent(bpos, PistonCommon.EVENT_ATTACH, 0);
        }
        // The head data, attached or still detached, is written last so that neighbours are
        // notified only once.
        world.setBlockDataNotify(hpos, hdat);
        return true;
    }

    @Override
    public void drop(World world, Entity holder) {
        // Placement and drops happen only on the server.
        if (world.isClientSide) {
            return;
        }
        if (ICarriable.tryPlaceAroundHolder(this, world, holder)) {
            return;
        }
        // Falls back to dropping at the block containing the holder. The up-facing metadata is
        // detached, so the items come from the head's LUT.
        int holderX = MathHelper.floor(holder.x);
        int holderY = MathHelper.floor(holder.y);
        int holderZ = MathHelper.floor(holder.z);
        block().dropWithCause(world, EnumDropCause.WORLD, new TilePos(holderX, holderY, holderZ), metadata(), null,null);
    }

    @Override
    public void writeToNBT(CompoundTag tag) {
        tag.putByte("head_type",type);
        // The "type" string marks what kind of carried block this is; readFromNBT reads back only
        // head_type.
        tag.putString("type","block/piston_head");
    }

    @Override
    public void readFromNBT(CompoundTag tag) {
        type = tag.getByte("head_type");
    }

    public static CarriedPistonHead createAndLoad(CompoundTag tag) {
        // The type 0 given here is only a placeholder that readFromNBT overwrites.
        CarriedPistonHead carriedBlock = new CarriedPistonHead((byte) 0);
        carriedBlock.readFromNBT(tag);
        return carriedBlock;
    }

    @Override
    public void heldTick(World world, Entity holder) {

    }
}
