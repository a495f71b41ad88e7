/*
 * Holds a block that a piston is moving through the cell of a moving-piston placeholder: the
 * carried block, its data and tile entity, the move type and the piston's direction. Each tick
 * advances the progress and slides the collision box from the source cell toward this cell; when
 * the move ends, or a caller finishes it early through finalTick, the carried block and its tile
 * entity are put in place, its neighbours are told, and the block's onMoveComplete runs.
 */
package net.minecraft.core.block.piston;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.primitives.AABBd;

public class TileEntityMovingPistonBlock extends TileEntity implements IMovingBlock {
    /**
     * Progress gained per tick; a move takes two ticks.
     */
    public static final float PROGRESS_PER_TICK = 0.5f;

    @NotNull public Block<?> movingBlock;
    private int movingData;
    @Nullable private TileEntity movingEntity;
    @NotNull public final PistonCommon.MovingType type;
    @NotNull public final Direction direction;
    public final boolean isExtending;
    public final boolean isSourcePiston;
    public float progress = 0f;
    private boolean inFinalTick = false;
    /**
     * The carried block's box relative to this cell, at the current progress.
     */
    @NotNull public AABBd bounds = new AABBd();
    /**
     * The carried block's box in world coordinates, at the current progress.
     */
    @NotNull public final List<AABBd> collisions = new ArrayList<>();

    public TileEntityMovingPistonBlock(@NotNull PistonCommon.MovingType type, @NotNull Block<?> block, int data,
                                       @Nullable TileEntity tileEntity, @NotNull Direction direction) {
        this.type = type;
        this.movingBlock = block;
        this.movingData = data;
        this.movingEntity = tileEntity;
        this.direction = direction;
        this.isExtending = type.isExtending;
        this.isSourcePiston = type.isSourcePiston;
        this.updateBounds();
    }

    @NotNull
    public Block<?> movingBlock() {
        return this.movingBlock;
    }

    public boolean isInFinalTick() {
        return this.inFinalTick;
    }

    /**
     * The block travels along the direction when extending and against it when retracting, so it
     * starts one cell back from this one along its travel.
     */
    private void updateBounds() {
        final double back = 1.0 - this.progress;
        final double offset = this.isExtending ? -back : back;
        this.bounds = new AABBd(0, 0, 0, 1, 1, 1).translate(
            this.direction.offsetX() * offset, this.direction.offsetY() * offset, this.direction.offsetZ() * offset);
        this.collisions.clear();
        this.collisions.add(new AABBd(this.bounds).translate(this.tilePos.x, this.tilePos.y, this.tilePos.z));
    }

    /**
     * The world validates the placeholder when it binds it to its cell: the world boxes follow it.
     */
    @Override
    public void validate() {
        super.validate();
        this.updateBounds();
    }

    @Override
    public void tick() {
        this.progress = Math.min(1f, this.progress + PROGRESS_PER_TICK);
        this.updateBounds();
        if (this.progress >= 1f) {
            this.finalTick();
        }
    }

    /**
     * Ends the move: if this cell still holds this placeholder, the carried block with its data and
     * tile entity replaces it. Calling it again does nothing.
     */
    public void finalTick() {
        final World world = this.worldObj;
        if (world == null || this.inFinalTick) {
            return;
        }
        this.inFinalTick = true;
        this.progress = 1f;
        this.updateBounds();
        if (world.getTileEntity(this.tilePos) != this || world.getBlockType(this.tilePos) != Blocks.PISTON_MOVING) {
            return;
        }
        world.removeTileEntity(this.tilePos);
        if (this.movingEntity != null) {
            this.movingEntity.validate();
        }
        world.setBlockTypeDataEntity(this.tilePos, this.movingBlock, this.movingData, this.movingEntity);
        world.notifyBlockChange(this.tilePos, this.movingBlock);
        if (world.getBlockType(this.tilePos) == this.movingBlock) {
            this.movingBlock.getLogic().onMoveComplete(world, this.tilePos);
        }
    }

    @Override
    public @NotNull Block<?> getBlockType() {
        return this.movingBlock;
    }

    @Override
    public int getBlockData() {
        return this.movingData;
    }

    @Override
    public @Nullable TileEntity getTileEntity() {
        return this.movingEntity;
    }

    @Override
    public void setBlockType(@NotNull Block<?> type) {
        this.movingBlock = type;
    }

    @Override
    public void setBlockData(int data) {
        this.movingData = data;
    }

    @Override
    public void setTileEntity(@Nullable TileEntity entity) {
        this.movingEntity = entity;
    }

    @Override
    public String toString() {
        return "TileEntityMovingPistonBlock[" + this.type + " " + this.movingBlock + "@" + this.movingData
            + " " + this.direction + " progress " + this.progress + "]";
    }
}
