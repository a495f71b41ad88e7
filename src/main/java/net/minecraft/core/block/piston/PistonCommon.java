/*
 * Shared piston data layout and helpers for base and head blocks. Block data packs direction in
 * bits 0–2, type in bits 3–4, and detached, extended and new-format flags in bits 5, 6 and 7.
 * fixLegacyBaseData upgrades data without the format bit: it fills in the type and infers the
 * extended flag from the block in front of the base. The base's validate and get methods force type
 * and format bits; all of them reset direction values 6 and 7 to 0. baseGetHead and headGetBase step between a
 * base and its head through the direction field.
 */
package net.minecraft.core.block.piston;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.PackedField;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.world.World;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3d;
import org.joml.primitives.AABBd;

public abstract class PistonCommon {
    private PistonCommon() {
    }

    public static final PackedField DIRECTION = new PackedField(0, 3);
    public static final PackedField TYPE = new PackedField(3, 2);
    public static final PackedField IS_DETACHED = new PackedField(5, 1);
    public static final PackedField IS_EXTENDED = new PackedField(6, 1);
    public static final PackedField NEW_FORMAT_SIGNATURE = new PackedField(7, 1);

    /**
     * Overlaps TYPE, so TYPE_STICKY (1) sets bit 3 and TYPE_STEEL (2) sets bit 4.
     */
    public static final PackedField IS_STICKY = new PackedField(3, 1);
    public static final PackedField IS_STEEL = new PackedField(4, 1);

    public static final PackedField IS_DETACHED_OR_EXTENDED = new PackedField(IS_DETACHED.mask | IS_EXTENDED.mask);
    /**
     * Combined mask of direction, detached and the steel bit, so it leaves the sticky bit out.
     */
    public static final PackedField PAIR_COMPARISON = new PackedField(DIRECTION.mask | IS_DETACHED.mask | IS_STEEL.mask);

    public static final byte TYPE_NORMAL = 0;
    public static final byte TYPE_STICKY = 1;
    public static final byte TYPE_STEEL = 2;

    public static final byte EVENT_EXTEND = 0;
    public static final byte EVENT_RETRACT = 1;
    public static final byte EVENT_DETACH = 2;
    public static final byte EVENT_ATTACH = 3;

    public static final byte EVENT_DETACH_EXTEND = 4;
    public static final byte EVENT_DETACH_RETRACT = 5;

    /**
     * Indexed by the TYPE value: 0 normal, 1 sticky, 2 steel.
     */
    @NotNull public static final Block<? extends BlockLogicPistonBase>[] BASE_BLOCK_MAP = new Block[] {
            Blocks.PISTON_BASE,
            Blocks.PISTON_BASE_STICKY,
            Blocks.PISTON_BASE_STEEL,
    };

    /**
     * Indexed by TYPE like BASE_BLOCK_MAP; normal and sticky pistons share one head block.
     */
    @NotNull public static final Block<? extends BlockLogicPistonHead>[] HEAD_BLOCK_MAP = new Block[] {
            Blocks.PISTON_HEAD,
            Blocks.PISTON_HEAD,
            Blocks.PISTON_HEAD_STEEL,
    };

    /**
     * Returned by baseGetHead and headGetBase when the cell checked is not the expected piston
     * part.
     */
    public static final int DATA_INVALID = -1;


    /**
     * Data that already has the format bit is returned unchanged. Otherwise the type comes from
     * the base's logic and the format bit is set. A direction that decodes to NONE is reset to 0
     * and returned. A base neither detached nor extended becomes extended when the cell in front
     * holds a matching head. That head is either a head block or a moving block from a source
     * piston in the same direction. Its data must be attached and agree in direction and type.
     */
    public static int fixLegacyBaseData(@NotNull World world, @NotNull TilePosc basePos,
                                        @NotNull BlockLogicPistonBase base, int baseData) {
        if (NEW_FORMAT_SIGNATURE.bool(baseData)) return baseData;
        baseData = TYPE.set(baseData, base.typeId);
        baseData = NEW_FORMAT_SIGNATURE.set(baseData, 1);

        Direction baseDir = Direction.fromIdLenient(DIRECTION.get(baseData));
        if (baseDir == Direction.NONE) return DIRECTION.set(baseData, 0);

        if (!IS_DETACHED_OR_EXTENDED.bool(baseData)) {
            TilePos headPos = new TilePos(basePos).add(baseDir);
            var headBlock = world.getBlockType(headPos);
            int headData = world.getBlockData(headPos);
            boolean isMovingHead = headBlock.getLogic() instanceof BlockLogicPistonMoving;
            if ((isMovingHead ? world.getTileEntity(headPos) instanceof TileEntityMovingPistonBlock moving && (moving.isSourcePiston && moving.direction == baseDir) : headBlock.getLogic() instanceof BlockLogicPistonHead)
                    && !IS_DETACHED.bool(headData) && DIRECTION.get(headData) == baseDir.id && TYPE.get(headData) == base.typeId) {
                baseData = IS_EXTENDED.set(baseData, 1);
            }
        }

        return baseData;
    }

    /**
     * Reads the base at basePos, upgrades its data and writes it back only when the value changed.
     */
    public static int fixLegacyBaseData(@NotNull World world, @NotNull TilePosc basePos) {
        var baseBlock = world.getBlockType(basePos);
        assert(baseBlock.getLogic() instanceof BlockLogicPistonBase);
        BlockLogicPistonBase base = (BlockLogicPistonBase) baseBlock.getLogic();
        int baseData = world.getBlockData(basePos);
        int newBaseData = fixLegacyBaseData(world, basePos, base, baseData);
        if (newBaseData == baseData) return newBaseData;

        world.setBlockData(basePos, newBaseData);
        return newBaseData;
    }

    /**
     * Unlike fixLegacyBaseData, this never inspects the head; it just forces type and format bits
     * and resets an invalid direction.
     */
    public static int validateBaseData(int data, @NotNull BlockLogicPistonBase base) {
        data = TYPE.set(data, base.typeId);
        data = NEW_FORMAT_SIGNATURE.set(data, 1);
        if (DIRECTION.get(data) > 5) data = DIRECTION.set(data, 0);
        return data;
    }

    public static int getValidatedBaseData(@NotNull WorldSource world, @NotNull TilePosc pos, @NotNull BlockLogicPistonBase base) {
        return validateBaseData(world.getBlockData(pos), base);
    }

    public static int validateHeadData(int data) {
        // Clears the extended bit of the head's data.
        data = IS_EXTENDED.set(data, 0);
        if (DIRECTION.get(data) > 5) data = DIRECTION.set(data, 0);
        return data;
    }

    public static int getValidatedHeadData(@NotNull WorldSource world, @NotNull TilePosc pos) {
        return validateHeadData(world.getBlockData(pos));
    }

    /**
     * Writes the cell in front of the base into hpos, then returns that cell's validated head data
     * or DATA_INVALID.
     */
    public static int baseGetHead(int bdata, @NotNull TilePos hpos, @NotNull World world, @NotNull TilePosc bpos) {
        hpos.set(bpos).add(Direction.fromId(DIRECTION.get(bdata)));
        return world.getBlockType(hpos).getLogic() instanceof BlockLogicPistonHead ?
                getValidatedHeadData(world, hpos) : DATA_INVALID;
    }

    public static int headGetBase(int hdata, @NotNull TilePos bpos, @NotNull World world, @NotNull TilePosc hpos) {
        // Steps back from the head against its direction to find the base, writing that cell into
        // bpos.
        bpos.set(hpos).sub(Direction.fromId(DIRECTION.get(hdata)));
        return world.getBlockType(bpos).getLogic() instanceof BlockLogicPistonBase base ?
                getValidatedBaseData(world, bpos, base) : DATA_INVALID;

    }

    @NotNull
    public static AABBd getBaseCollision(@NotNull Direction dir, double headThickness) {
        Vector3d min = new Vector3d(0.0d);
        Vector3d max = new Vector3d(1.0d);
        dir.offsetScaled(dir.isPositive() ? max : min, -headThickness);
        return new AABBd(min, max);
    }

    /**
     * Pairs whether the move is an extension with whether the moving block is the piston part that
     * started it.
     */
    public enum MovingType {
        EXTENDING(true, false),
        EXTENDING_PISTON(true, true),
        RETRACTING(false, false),
        RETRACTING_PISTON(false, true);

        public final boolean isExtending;
        public final boolean isSourcePiston;

        MovingType(boolean isExtending, boolean isSourcePiston) {
            this.isExtending = isExtending;
            this.isSourcePiston = isSourcePiston;
        }
    }

    @NotNull
    public static ItemStack baseItem(int type, boolean isExtended, boolean isDetached) {
        int data = 0;
        data |= TYPE.set(data, type);
        data |= IS_EXTENDED.set(data, isExtended ? 1 : 0);
        data |= IS_DETACHED.set(data, isDetached ? 1 : 0);
        return new ItemStack(BASE_BLOCK_MAP[type], 1, data);
    }

    @NotNull
    public static ItemStack headItem(int type, boolean isDetached) {
        int data = 0;
        data |= TYPE.set(data, type);
        data |= IS_DETACHED.set(data, isDetached ? 1 : 0);
        return new ItemStack(HEAD_BLOCK_MAP[type], 1, data);
    }
}
