/*
 * Jar item that either captures small creatures into lantern items or places a glass jar block.
 * Players capture by using it on a mob. The resulting stack goes into their inventory, and any
 * overflow is dropped at head height. An activator scans the tile in front. It captures the first
 * capturable entity there and drops the result. If some other selectable entity is present it does
 * nothing, and otherwise it places a jar block. tryCaptureEntity holds the capture rules, and two
 * helpers map fireflies and butterflies to their jar items.
 */
package net.minecraft.core.item;

import java.util.List;
import java.util.Random;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.entity.TileEntityActivator;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.ICapturable;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.entity.animal.MobButterfly;
import net.minecraft.core.entity.animal.MobFireflyCluster;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.primitives.AABBd;

public class ItemJar extends ItemPlaceable {

    protected ItemJar(@NotNull String name, @NotNull String namespaceId, int id) {
        super(name, namespaceId, id, Blocks.JAR_GLASS);
        setMaxStackSize(64);
    }

    @Override
    public boolean interactsWithEntity(@NotNull ItemStack selfStack, @NotNull Entity entity) {
        // Jars also interact with any ICapturable entity that accepts this item as its capturer.
        return super.interactsWithEntity(selfStack, entity) || (
                   entity instanceof ICapturable pokemon
                && pokemon.canBeCapturedBy(this) // this instanceof Item
        );
    }

    @Override
    public boolean useOnEntity(@NotNull ItemStack selfStack, @NotNull Player player, @NotNull Mob mob) {
        ItemStack captured = tryCaptureEntity(selfStack, player, mob);

        if (captured == null) {
            return false;
        }

        // The captured stack's size is read after insertion: a size of 0 or less means it fit, and
        // any remainder is dropped above the player's head.
        player.inventory.insertItem(captured, true);
        if (captured.stackSize <= 0) {
            return true;
        }
        player.world.dropItem(
            player.x,
            player.y + player.bbHeight,
            player.z,
            captured,
            0.0
        );
        return true;
    }

    @Override
    public void onUseByActivator(@NotNull ItemStack selfStack, @NotNull World world, @NotNull TileEntityActivator activator, @NotNull Random random, @NotNull TilePosc blockPos, @NotNull Direction direction, double offX, double offY, double offZ) {
        // One box held in a static field of a local class is shared by all calls, so filling and
        // querying it is done under a lock on the box.
        final class ctx {
            static AABBd bb = new AABBd();
        }

        TilePos pos = blockPos.add(direction, new TilePos());

        List<Entity> entities;
        synchronized (ctx.bb) {
            // A unit box over the target tile in front of the activator.
            ctx.bb.setMin(0, 0, 0).setMax(1, 1, 1).translate(pos.x(), pos.y(), pos.z());
            entities = world.getEntitiesWithinAABBExcludingEntity(null, ctx.bb);
        }

        boolean hasEntity = false;
        for (Entity entity : entities) {
            if (entity instanceof ICapturable pokemon
                && pokemon.canBeCapturedBy(this)
            ) {
                // A failed capture moves on to the next entity. The first success is dropped at
                // the target tile and ends the call without placing a jar.
                ItemStack captured = tryCaptureEntity(selfStack, null, entity);
                if (captured == null) continue;
                world.dropItem(
                    pos,
                    captured
                );
                return;
            }
            else if (entity.isSelectable()) hasEntity = true;
        }

        if (hasEntity) {
            return;
        }

        // Placement happens only when no selectable entity is in the way. The jar is placed as if
        // clicked on the face pointing back toward the activator.
        super.placeWithoutShift(selfStack, world, null, pos, direction.opposite().side(), 0.5d, 0.5d);
    }

    /**
     * Returns a single captured jar item, or null for an empty stack, an entity that is not
     * capturable or refuses this item, onCaptured returning 0, or a capturable type other than
     * firefly or butterfly.
     */
    public @Nullable ItemStack tryCaptureEntity(@NotNull ItemStack selfStack, @Nullable Player player, @NotNull Entity entity) {
        if (selfStack.stackSize <= 0)
            return null;

        if (entity instanceof ICapturable pokemon) {
            if (!pokemon.canBeCapturedBy(this)) {
                return null;
            }
            // onCaptured is called before the type is checked, so it runs even for capturable
            // types that end up returning null. Its count only decides zero or non-zero; the
            // result is always one item.
            int count = pokemon.onCaptured();
            if (count == 0) {
                return null;
            }
            Item resultingItem;
            if (pokemon instanceof MobFireflyCluster firefly) {
                resultingItem = captureFirefly(firefly);
            } else if (pokemon instanceof MobButterfly butterfly) {
                resultingItem = captureButterfly(butterfly);
            } else {
                return null;
            }
            return new ItemStack(
                    resultingItem
            );
        } else {
            return null;
        }
    }

    /**
     * Each of the four firefly colours maps to its own lantern; any other colour throws an
     * AssertionError.
     */
    private static @NotNull Item captureFirefly(@NotNull MobFireflyCluster firefly) {
        MobFireflyCluster.FireflyColor colour = firefly.getColor();
        if (colour == MobFireflyCluster.FireflyColor.BLUE) {
            return Items.LANTERN_FIREFLY_BLUE;
        } else if (colour == MobFireflyCluster.FireflyColor.ORANGE) {
            return Items.LANTERN_FIREFLY_ORANGE;
        } else if (colour == MobFireflyCluster.FireflyColor.RED) {
            return Items.LANTERN_FIREFLY_RED;
        } else if (colour == MobFireflyCluster.FireflyColor.GREEN) {
            return Items.LANTERN_FIREFLY_GREEN;
        } else {
            throw new AssertionError("unreachable");
        }
    }

    private static @NotNull Item captureButterfly(@NotNull MobButterfly butterfly) {
        // The butterfly's colour keys the colorEntries table, and the matching entry supplies the
        // jar item. The null check is an assert, so it only runs when assertions are enabled.
        MobButterfly.ButterflyEntry color = MobButterfly.colorEntries.get(butterfly.getColor());
        assert color != null;
        return color.jarItem();
    }
}
