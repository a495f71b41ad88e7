/*
 * Turns a durable fire striker into fire on the adjacent air tile of the clicked face. It uses
 * sulfuric fire when the clicked block carries the sulfuric infinite-burn tag, and takes one
 * durability only when placement succeeds. From an activator, it first tries that same placement.
 * If that fails, it acts on the block in front: it lights an unlit brazier with no fluid beside
 * it, or ignites TNT.
 */
package net.minecraft.core.item;

import java.util.Random;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogicBrazier;
import net.minecraft.core.block.BlockLogicFluid;
import net.minecraft.core.block.BlockLogicTNT;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.entity.TileEntityActivator;
import net.minecraft.core.block.tag.BlockTags;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.material.ToolMaterial;
import net.minecraft.core.sound.SoundCategory;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ItemFireStriker extends Item {
    public ItemFireStriker(@NotNull String name, @NotNull String namespaceId, int id) {
        super(name, namespaceId, id);
        this.maxStackSize = 1;
        // Durability is half that of the iron tool material.
        this.setMaxDamage(ToolMaterial.iron.getDurability() / 2);
    }

    @Override
    public boolean onUseOnBlock(@NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc blockPos, @NotNull Side side, double xHit, double yHit) {
        Block<?> clickedBlock = world.getBlockType(blockPos);
        // Fire goes in the tile touching the clicked face, not in the clicked block itself.
        TilePos firePos = blockPos.add(side.direction(), new TilePos());
        if (world.isAirBlock(firePos)) {
            Block<?> fireToPlace = Blocks.FIRE;
            if (clickedBlock.hasTag(BlockTags.INFINITE_BURN_SULFURIC)) {
                fireToPlace = Blocks.FIRE_SULFURIC;
            }
            // setBlockTypeNotify reports failure, so the sound plays and durability drops only
            // once fire is really placed.
            if (world.setBlockTypeNotify(firePos, fireToPlace)) {
                // Pitch is random in the range 0.8 to 1.2.
                world.playSoundEffect(player, SoundCategory.WORLD_SOUNDS, firePos.x() + 0.5D, firePos.y() + 0.5D, firePos.z() + 0.5D, "fire.ignite", 1.0F, itemRand.nextFloat() * 0.4F + 0.8F);
                selfStack.damageItem(1, player);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void onUseByActivator(@NotNull ItemStack selfStack, @NotNull World world, @NotNull TileEntityActivator activator, @NotNull Random random,
                                 @NotNull TilePosc blockPos, @NotNull Direction direction, double offX, double offY, double offZ) {
        // Here blockPos is the activator's own tile and the side is its facing, so fire lands in
        // the tile in front if that tile is air. The sulfuric tag is then checked on the
        // activator's block.
        if (!this.onUseOnBlock(selfStack, world, null, blockPos, direction.side(), 0.5D, 0.5D)) {
            // Placement failed, so the tile in front is now treated as the target block.
            blockPos = blockPos.add(direction, new TilePos());
            TilePos queryPos = new TilePos();
            Block<?> b = world.getBlockType(blockPos);
            if (Block.getLogicClass(b) instanceof BlockLogicBrazier brazier) {
                if (brazier.isBurning()) {
                    return;
                }

                // Any fluid in the four horizontal neighbours blocks lighting, and so does a
                // brazier that is already burning; in both cases nothing is spent.
                if (Block.hasLogicClass(world.getBlockType(blockPos.east(queryPos)), BlockLogicFluid.class) ||
                        Block.hasLogicClass(world.getBlockType(blockPos.west(queryPos)), BlockLogicFluid.class) ||
                        Block.hasLogicClass(world.getBlockType(blockPos.south(queryPos)), BlockLogicFluid.class) ||
                        Block.hasLogicClass(world.getBlockType(blockPos.north(queryPos)), BlockLogicFluid.class)) {
                    return;
                }

                world.setBlockTypeNotify(blockPos, Blocks.BRAZIER_ACTIVE);
                selfStack.damageItem(1, null);
                world.playSoundEffect(null, SoundCategory.WORLD_SOUNDS,
                        blockPos.x() + 0.5D, blockPos.y() + 0.5D, blockPos.z() + 0.5D, "fire.ignite",
                        1.0F, world.rand.nextFloat() * 0.4F + 0.8F);
            } else if (Block.getLogicClass(b) instanceof BlockLogicTNT) {
                ((BlockLogicTNT)Block.getLogicClass(b)).ignite(world, new TilePos(blockPos), true);
            }
        }
    }
}
