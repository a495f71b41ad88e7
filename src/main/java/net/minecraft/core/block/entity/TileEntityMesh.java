/*
 * Each tick records which neighbouring faces hold still, non-flowing water, and the mesh siphons
 * only when exactly one face other than the bottom qualifies. handleSiphon collects the entities
 * in a box in front of that face and claims floating items for this mesh through their
 * meshSiphoning and siphonDirection fields. It then replaces their velocity with a pull toward the
 * block centre plus a swirl. The claim stops two meshes from pulling the same item, and on the
 * server claimed items are listed in trackedItemsSiphoning so the claim can be released once they
 * leave the box.
 */
package net.minecraft.core.block.entity;

import com.mojang.nbt.tags.CompoundTag;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.core.achievement.Achievements;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.current.wire.WireHandler;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.EntityItem;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.util.helper.Axis;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.world.pos.TilePos;

import org.jetbrains.annotations.NotNull;
import org.joml.primitives.AABBd;
import org.joml.primitives.AABBdc;

/**
 * Tile entity that pulls item entities floating in still water towards itself.
 * Siphoning only happens when exactly one neighbouring face is still water, and never downwards.
 */
public class TileEntityMesh extends TileEntity {
    /**
     * Server-side list of items this mesh has claimed. removeTrackedItems clears an entry's claim
     * fields once the item is no longer in the siphon box, and addItemsToBeTracked keeps entries
     * unique.
     */
    @NotNull public final List<EntityItem> trackedItemsSiphoning = new ArrayList<>(List.of());
    /**
     * Rebuilt from scratch each tick with one entry per direction in WireHandler.Directions.ALL,
     * so a face whose water drains reads false on the next tick.
     */
    protected final Map<Direction, Boolean> siphonDirValidityCache = new EnumMap<>(Direction.class);
    protected final int siphonWidth = 5;
    protected final int siphonHeight = 2;
    public int ticksRan = 0;

    @Override
    public void tick() {
        if (worldObj == null)
            return;

        siphonDirValidityCache.clear();
        for (Direction direction : WireHandler.Directions.ALL) {
            siphonDirValidityCache.put(direction, isValidWater(direction));
        }

        handleSiphon(siphonDirValidityCache);

        // On the first tick the counter jumps to a random value in 0..359. If the draw is 0,
        // counting simply starts from 1.
        if (ticksRan == 0)
            ticksRan = worldObj.rand.nextInt(360);
        ticksRan++;
    }

    @Override
    public void readAdditionalData(@NotNull CompoundTag compoundTag) { }

    @Override
    public void writeAdditionalData(@NotNull CompoundTag compoundTag) { }

    protected void handleSiphon(@NotNull Map<Direction, Boolean> validSiphonDirections) {
        assert worldObj != null;

        // Get valid direction for siphoning to take place.
        Direction direction = getSingleValidFace(validSiphonDirections);
        // NONE covers three cases: no water face, several water faces, or water only below.
        if (direction == Direction.NONE)
            return;

        // Get entities in front of the siphoning face.
        AABBdc siphonBox = getSiphonBox(tilePos, direction);
        List<Entity> entitiesWithinSiphonBox = worldObj.getEntitiesWithinAABBExcludingEntity(null, siphonBox);

        // Claims are released only here on the server, so the client never fills or reads the
        // tracked list.
        if (!worldObj.isClientSide) {
            // Release tracked items that have left the siphon box.
            removeTrackedItems(entitiesWithinSiphonBox);
        }

        // Ready to be siphoned.
        for (Entity entity : entitiesWithinSiphonBox) {
            if (entity instanceof EntityItem item && entity.isInWater()) {
                // Set up item.
                if (item.meshSiphoning == null && item.siphonDirection == Direction.NONE) {
                    item.siphonDirection = direction.opposite();
                    item.meshSiphoning = this;
                }

                // An item claimed by another mesh, or by this mesh from another face, is left
                // alone until its claim is released.
                if (!direction.opposite().equals(item.siphonDirection) || item.meshSiphoning != this) {
                    // Item is being siphoned into another mesh block or in the process of changing its direction.
                    continue;
                }

                if (!worldObj.isClientSide) {
                    // Advancement trigger.
                    Player player = item.world.getClosestPlayer(tilePos.x, tilePos.y, tilePos.z, 12);
                    if (player != null)
                        player.triggerAchievement(Achievements.DOWN_THE_DRAIN);

                    addItemsToBeTracked(item);
                }

                // Velocity is set on both client and server, while the achievement and tracking
                // stay server-only.
                siphonItemIntoBlock(item, direction);
            }
        }
    }

    /**
     * Several items that leave the box on the same tick are released over successive ticks, one
     * per call.
     */
    protected void removeTrackedItems(@NotNull List<Entity> entitiesWithinSiphonBox) {
        for (Iterator<EntityItem> iterator = trackedItemsSiphoning.iterator(); iterator.hasNext(); ) {
            EntityItem item = iterator.next();

            // Release at most one item that has left the siphon box per call
            if (!entitiesWithinSiphonBox.contains(item)) {
                item.siphonDirection = Direction.NONE;
                item.meshSiphoning = null;
                iterator.remove();
                break;
            }
        }
    }

    protected void addItemsToBeTracked(@NotNull EntityItem item) {
        if (!trackedItemsSiphoning.contains(item))
            trackedItemsSiphoning.add(item);
    }

    /**
     * Counts true entries, stopping once it reaches two, then returns the single true key. For
     * example, only UP true gives UP, UP and NORTH true give NONE, and only DOWN true is found and
     * then rejected. An empty map gives NONE.
     */
    protected @NotNull Direction getSingleValidFace(@NotNull Map<Direction, Boolean> validSiphonDirections) {
        Direction direction = Direction.NONE;

        int amountTrue = 0;
        for (boolean value : validSiphonDirections.values())
            if (value && ++amountTrue > 1)
                break;

        if (amountTrue != 1)
            return direction;

        for (Map.Entry<Direction, Boolean> entry : validSiphonDirections.entrySet()) {
            if (entry.getValue()) {
                direction = entry.getKey();
                break;
            }
        }

        // Siphoning downwards is not allowed.
        if (direction == Direction.DOWN)
            return Direction.NONE;

        return direction;
    }

    /**
     * The box starts on the mesh face and reaches 2 blocks out along the facing axis, widened by
     * 2.5 on each side across the other axes. Example: tile (0,0,0) facing UP with offsetY 1 has
     * its centre at (0.5,1.0,0.5), giving x and z from -2.0 to 3.0 and y from 1.0 to 3.0.
     */
    protected AABBdc getSiphonBox(TilePos tilePos, @NotNull Direction facing) {
        double centerX = tilePos.x + 0.5;
        double centerY = tilePos.y + 0.5;
        double centerZ = tilePos.z + 0.5;

        // Push center towards the direction.
        centerX += facing.offsetX() * 0.5;
        centerY += facing.offsetY() * 0.5;
        centerZ += facing.offsetZ() * 0.5;

        // Extend two blocks out along the facing direction
        double farX = centerX + facing.offsetX() * (double) siphonHeight;
        double farY = centerY + facing.offsetY() * (double) siphonHeight;
        double farZ = centerZ + facing.offsetZ() * (double) siphonHeight;

        double halfWidth = siphonWidth / 2.0;

        // Taking min and max keeps the corners ordered for negative directions, where the far
        // point lies below the face.
        double minX = Math.min(centerX, farX);
        double minY = Math.min(centerY, farY);
        double minZ = Math.min(centerZ, farZ);

        double maxX = Math.max(centerX, farX);
        double maxY = Math.max(centerY, farY);
        double maxZ = Math.max(centerZ, farZ);

        if (facing.axis() != Axis.X) {
            minX -= halfWidth;
            maxX += halfWidth;
        }

        if (facing.axis() != Axis.Y) {
            minY -= halfWidth;
            maxY += halfWidth;
        }

        if (facing.axis() != Axis.Z) {
            minZ -= halfWidth;
            maxZ += halfWidth;
        }

        return new AABBd(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /**
     * Replaces the item's velocity rather than adding to it, using the offset from the item to the
     * block centre. Within 0.01 of the centre nothing is changed.
     */
    protected void siphonItemIntoBlock(@NotNull EntityItem item, @NotNull Direction direction) {
        double targetX = tilePos.x + 0.5;
        double targetY = tilePos.y + 0.5;
        double targetZ = tilePos.z + 0.5;

        double diffX = targetX - item.x;
        double diffY = targetY - item.y;
        double diffZ = targetZ - item.z;

        double dist = Math.sqrt(diffX * diffX + diffY * diffY + diffZ * diffZ);

        if (dist > 0.01D) {

            // maxRange is 2.5. proximityFactor runs from about 1.83 at 2.5 blocks or beyond up to
            // 6 at the centre, so the pull goes from about 0.092 to 0.3 times the offset.
            double maxRange = Math.max(siphonWidth / 2.0, siphonHeight);
            double clampedDist = Math.min(dist, maxRange);
            double proximityFactor = 1.0D + (maxRange / (clampedDist + 0.5D));

            double pullStrength = 0.05D;

            double dynSwirlStrength = pullStrength * 1.5D * proximityFactor;
            double speedMultiplier = pullStrength * proximityFactor;

            // Linear pull
            double pullX = diffX * speedMultiplier;
            double pullY = diffY * speedMultiplier;
            double pullZ = diffZ * speedMultiplier;

            double sX = 0, sY = 0, sZ = 0;

            // The swirl is the offset turned a quarter turn in the plane across the facing axis,
            // so it points around that axis rather than toward the block.
            if (direction.axis() == Axis.Y) {
                sX = -diffZ;
                sZ = diffX;
            } else if (direction.axis() == Axis.Z) {
                sX = -diffY;
                sY = diffX;
            } else {
                sY = -diffZ;
                sZ = diffY;
            }

            // Normalize swirl and apply dynamic swirl strength
            double swirlDist = Math.sqrt(sX * sX + sY * sY + sZ * sZ);
            if (swirlDist > 0.01D) {
                sX = (sX / swirlDist) * dynSwirlStrength;
                sY = (sY / swirlDist) * dynSwirlStrength;
                sZ = (sZ / swirlDist) * dynSwirlStrength;
            }

            item.xd = pullX + sX;
            item.yd = pullY + sY;
            item.zd = pullZ + sZ;

            // Slow down if moving toward the block
            // The factor is 0.5 at max range and 0.3 at the block itself.
            double slowStrength = 0.5D - (0.2D * (1.0D - (clampedDist / maxRange)));

            // Only the component along the facing axis that points toward the mesh is scaled, for
            // example a negative yd when facing UP. At 1.25 blocks slowStrength is 0.5 - 0.2*0.5 =
            // 0.4.
            switch (direction) {
                case UP -> { if (item.yd < 0) item.yd *= slowStrength; }
                case DOWN -> { if (item.yd > 0) item.yd *= slowStrength; }
                case NORTH -> { if (item.zd > 0) item.zd *= slowStrength; }
                case SOUTH -> { if (item.zd < 0) item.zd *= slowStrength; }
                case WEST -> { if (item.xd > 0) item.xd *= slowStrength; }
                case EAST -> { if (item.xd < 0) item.xd *= slowStrength; }
            }
        }
    }

    /**
     * Works on fresh TilePos copies so tilePos itself is never offset.
     */
    protected boolean isValidWater(@NotNull Direction direction) {
        if (worldObj == null)
            return false;

        // Only still water without a flow vector counts.
        if (worldObj.getBlockType(new TilePos(tilePos).add(direction)) == Blocks.FLUID_WATER_STILL)
            return !Blocks.FLUID_WATER_STILL.getLogic().hasFlowVector(worldObj, new TilePos(tilePos).add(direction));
        else
            return false;
    }
}
