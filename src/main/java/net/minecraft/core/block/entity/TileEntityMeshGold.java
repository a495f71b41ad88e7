/*
 * A filtering mesh that siphons like its parent, but only on the server, only while a filter is
 * set, and only items whose item and metadata match that filter. setFilterItem takes a one-item
 * copy of the player's stack. The filter is saved under the hasItem and item keys and dropped
 * along with the block's contents.
 */
package net.minecraft.core.block.entity;

import com.mojang.nbt.tags.CompoundTag;

import java.util.List;
import java.util.Map;

import net.minecraft.core.achievement.Achievements;
import net.minecraft.core.current.wire.WireHandler;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.EntityItem;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.net.packet.Packet;
import net.minecraft.core.net.packet.PacketTileEntityData;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.primitives.AABBdc;

public class TileEntityMeshGold extends TileEntityMesh {
    @Nullable public ItemStack filterItem;
    /**
     * This field shadows the inherited ticksRan, so code reading the counter through a
     * TileEntityMesh reference sees the parent's field instead.
     */
    public int ticksRan = 0;

    @Override
    public void tick() {
        // Clients return at once, so the handleSiphon override needs no side checks of its own.
        if (worldObj == null || worldObj.isClientSide)
            return;

        // This check is what makes the filterItem assertion in handleSiphon hold.
        if (filterItem != null) {
            siphonDirValidityCache.clear();
            for (Direction direction : WireHandler.Directions.ALL) {
                siphonDirValidityCache.put(direction, isValidWater(direction));
            }

            handleSiphon(siphonDirValidityCache);
        }

        if (ticksRan == 0)
            ticksRan = worldObj.rand.nextInt(360);
        ticksRan++;
    }

    @Override
    public void readAdditionalData(@NotNull CompoundTag compoundTag) {
        if (compoundTag.getBoolean("hasItem"))
            filterItem = ItemStack.readItemStackFromNbt(compoundTag.getCompound("item"));
        else
            filterItem = null;
    }

    @Override
    public void writeAdditionalData(@NotNull CompoundTag compoundTag) {
        // With no filter, no keys are written at all.
        if (filterItem != null) {
            compoundTag.putCompound("item", filterItem.writeToNBT(new CompoundTag()));
            compoundTag.putBoolean("hasItem", true);
        }
    }

    /**
     * Returns true when a new filter is set or an old one existed. In a gamemode with block
     * consumption, the old filter is returned to the inventory and any part still left in its
     * stackSize is dropped. Otherwise it is simply replaced. Example: an empty mesh given a null
     * stack returns false.
     */
    public boolean setFilterItem(Player player, @Nullable ItemStack stack) {
        boolean success = false;

        boolean wasNull = filterItem == null;
        if (filterItem != null && player.getGamemode().hasBlockConsumption()) {
            player.inventory.insertItem(filterItem, true);
            if (filterItem.stackSize > 0)
                player.dropPlayerItem(filterItem);
            success = true;
        }

        if (stack != null) {
            stack.consumeItem(player);
            // Keeps exactly one item as the filter, copying its item, metadata and data.
            filterItem = new ItemStack(stack.getItem(), 1, stack.getMetadata(), stack.getData());
            setChanged();
            return true;
        } else {
            filterItem = null;
            setChanged();
        }

        return success | !wasNull;
    }

    @Override
    protected void handleSiphon(@NotNull Map<Direction, Boolean> validSiphonDirections) {
        assert worldObj != null;
        assert filterItem != null;

        // Get valid direction for siphoning to take place.
        Direction direction = getSingleValidFace(validSiphonDirections);
        if (direction == Direction.NONE)
            return;

        // Get entities in front of the siphoning face.
        AABBdc siphonBox = getSiphonBox(tilePos, direction);
        List<Entity> entitiesWithinSiphonBox = worldObj.getEntitiesWithinAABBExcludingEntity(null, siphonBox);

        // Release tracked items that have left the siphon box.
        removeTrackedItems(entitiesWithinSiphonBox);

        // Ready to be siphoned.
        for (Entity entity : entitiesWithinSiphonBox) {
            if (entity instanceof EntityItem item && entity.isInWater()) {
                // Set up item.
                if (item.meshSiphoning == null && item.siphonDirection == Direction.NONE) {
                    item.siphonDirection = direction.opposite();
                    item.meshSiphoning = this;
                }

                // Matching compares item and metadata but not the stack's data.
                if (direction.opposite() != item.siphonDirection || item.meshSiphoning != this || item.item.getItem() != filterItem.getItem()
                    || item.item.getMetadata() != filterItem.getMetadata()) {
                    // Item is being siphoned into another mesh block, changing its direction, or does not match the filter.
                    continue;
                }

                // Advancement trigger.
                Player player = item.world.getClosestPlayer(tilePos.x, tilePos.y, tilePos.z, 12);
                if (player != null)
                    player.triggerAchievement(Achievements.DOWN_THE_DRAIN);

                siphonItemIntoBlock(item, direction);
                // Tracking comes after the velocity change here. The order has no effect, since
                // both steps act on the same item in the same tick.
                addItemsToBeTracked(item);
            }
        }
    }

    @Override
    public void dropContents(World world, int x, int y, int z) {
        super.dropContents(world, x, y, z);
        if (filterItem != null) {
            // Drops the filter with halved velocity and no pickup delay, so it can be picked up
            // straight away.
            EntityItem item = world.dropItem(x, y, z, filterItem);
            item.xd *= 0.5;
            item.yd *= 0.5;
            item.zd *= 0.5;
            item.pickupDelay = 0;
        }
    }

    @Override
    public Packet getDescriptionPacket() {
        return new PacketTileEntityData(this);
    }
}
