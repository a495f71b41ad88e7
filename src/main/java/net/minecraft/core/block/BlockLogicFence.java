/*
 * Fence block logic that shapes a fence from its four horizontal neighbours and lets it be
 * painted. canConnectTo is the single connection rule, and both getBoundsFromState and
 * getCollisionAABBs call it once per side. Outline bounds stay one block tall, while collision
 * arms are 1.5 tall. Painting swaps the block for the painted oak fence and hands the colour to
 * that block's logic.
 */
package net.minecraft.core.block;

import java.util.List;

import net.minecraft.core.block.material.Materials;
import net.minecraft.core.block.support.ISupport;
import net.minecraft.core.block.support.PartialSupport;
import net.minecraft.core.block.tag.BlockTags;
import net.minecraft.core.util.helper.DyeColor;
import net.minecraft.core.util.helper.MathHelper;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.primitives.AABBd;
import org.joml.primitives.AABBdc;

public class BlockLogicFence extends BlockLogic implements IPaintable {

    public BlockLogicFence(@NotNull Block<?> block) {
        super(block, Materials.WOOD);
    }

    @Override
    public @NotNull ISupport getSupport(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side) {
        // Top and bottom faces offer only centre partial support; the four side faces offer plain
        // partial support.
        return side.isVertical() ? PartialSupport.INSTANCE.center() : PartialSupport.INSTANCE;
    }

    /**
     * This starts from the parent class's bounds, not this class's connection-aware override, and
     * stretches them by 0.5 on the y axis only.
     */
    @Override
    @Nullable
    public AABBdc getCollisionAABB(@NotNull WorldSource world, @NotNull TilePosc tilePos) {
        // Fences collide half a block higher than they look, so they can't be jumped over
        return MathHelper.aabbExpand(super.getBoundsFromState(world, tilePos), 0, 0.5, 0, new AABBd());
    }

    @Override
    public void getCollisionAABBs(@NotNull World world, @NotNull TilePosc tilePos, @NotNull AABBdc aabb, @NotNull List<@NotNull AABBdc> aabbList) {
        boolean connectEast = canConnectTo(world, tilePos, Side.EAST);
        boolean connectWest = canConnectTo(world, tilePos, Side.WEST);
        boolean connectSouth = canConnectTo(world, tilePos, Side.SOUTH);
        boolean connectNorth = canConnectTo(world, tilePos, Side.NORTH);
        // A half-thickness of 0.125 gives a post 0.25 wide centred on 0.5, spanning 0.375 to 0.625
        // on x and z.
        double halfThickness = 0.125;
        // Each connected side adds an arm running from the post to that edge, shifted into world
        // coordinates. For example, the east arm spans x 0.375 to 1 and z 0.375 to 0.625.
        if (connectEast) addIntersectingBoundingBox(aabb, new AABBd(0.5 - halfThickness, 0, 0.5 - halfThickness, 1, 1.5, 0.5 + halfThickness).translate(tilePos.x(), tilePos.y(), tilePos.z()), aabbList);
        if (connectWest) addIntersectingBoundingBox(aabb, new AABBd(0, 0, 0.5 - halfThickness, 0.5 + halfThickness, 1.5, 0.5 + halfThickness).translate(tilePos.x(), tilePos.y(), tilePos.z()), aabbList);
        if (connectSouth) addIntersectingBoundingBox(aabb, new AABBd(0.5 - halfThickness, 0, 0.5 - halfThickness, 0.5 + halfThickness, 1.5, 1).translate(tilePos.x(), tilePos.y(), tilePos.z()), aabbList);
        if (connectNorth) addIntersectingBoundingBox(aabb, new AABBd(0.5 - halfThickness, 0, 0, 0.5 + halfThickness, 1.5, 0.5 + halfThickness).translate(tilePos.x(), tilePos.y(), tilePos.z()), aabbList);
        // Any arm already covers the post, so the lone post box is added only when the fence
        // connects to nothing.
        if (!connectEast && !connectWest && !connectSouth && !connectNorth) {
            addIntersectingBoundingBox(aabb, new AABBd(0.5 - halfThickness, 0, 0.5 - halfThickness, 0.5 + halfThickness, 1.5, 0.5 + halfThickness).translate(tilePos.x(), tilePos.y(), tilePos.z()), aabbList);
        }
    }

    @Override
    public @NotNull AABBdc getBoundsFromState(@NotNull WorldSource world, @NotNull TilePosc tilePos) {
        boolean connectXPos = canConnectTo(world, tilePos, Side.EAST);
        boolean connectXNeg = canConnectTo(world, tilePos, Side.WEST);
        boolean connectZPos = canConnectTo(world, tilePos, Side.SOUTH);
        boolean connectZNeg = canConnectTo(world, tilePos, Side.NORTH);
        // Each side stays pulled in to 0.375 unless it connects. For example, east only gives x
        // 0.375 to 1 and z 0.375 to 0.625, with height 1.
        return new AABBd(connectXNeg ? 0f : 0.375f, 0, connectZNeg ? 0f : 0.375f, 1f - (connectXPos ? 0f : 0.375f), 1, 1f - (connectZPos ? 0f : 0.375f));
    }

    @Override
    public boolean isSolidRender() {
        return false;
    }

    @Override
    public boolean isCubeShaped() {
        return false;
    }

    /**
     * A side connects if the neighbour carries the FENCES_CONNECT tag, or if that neighbour
     * reports itself attached on the face pointing back at this fence.
     */
    public boolean canConnectTo(@NotNull WorldSource world, @NotNull TilePosc pos, @NotNull Side connectedSide) {
        TilePos tmp = new TilePos();
        // The neighbour's position is written into tmp and computed again for the attached-side
        // check.
        @NotNull Block<?> b = world.getBlockType(pos.add(connectedSide.direction(), tmp));
        return Blocks.hasTag(b, BlockTags.FENCES_CONNECT) || b.getAttachedSide(world, pos.add(connectedSide.direction(), tmp)) == connectedSide.opposite();
    }

    /**
     * Wraps the coordinates in a TilePos and defers to the position-based rule, so subclass
     * overrides still apply.
     */
    @Deprecated
    public final boolean canConnectTo(@NotNull WorldSource world, int x, int y, int z, @NotNull Side connectedSide) {
        return canConnectTo(world, new TilePos(x, y, z), connectedSide);
    }

    @Override
    public void setColor(@NotNull World world, @NotNull TilePosc pos, @NotNull DyeColor color) {
        // The type swap comes first, so the colour is applied to the painted block now at pos.
        world.setBlockType(pos, Blocks.FENCE_PLANKS_OAK_PAINTED);
        Blocks.FENCE_PLANKS_OAK_PAINTED.getLogic().setColor(world, pos, color);
    }
}
