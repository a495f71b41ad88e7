/*
 * Handles every use of dye items, with the item metadata selecting the colour. On a sign it
 * recolours the text and spends one dye. With bone meal, the white-metadata dye, the order of
 * tries is: the block's own IBonemealable logic first, then dirt or scorched dirt to grass, then
 * scattering grass and flowers around flower-growing ground. Activators reuse the block path with
 * no player. On a sheep the fleece is recoloured only when the colour differs. Consumption is
 * skipped only when a player's game mode has no block consumption; with no player it is always
 * spent.
 */
package net.minecraft.core.item;

import java.util.Random;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogicSign;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.entity.TileEntityActivator;
import net.minecraft.core.block.entity.TileEntitySign;
import net.minecraft.core.block.tag.BlockTags;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.entity.animal.MobSheep;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.net.command.TextFormatting;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.DyeColor;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.biome.Biome;
import net.minecraft.core.world.biome.Biomes;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;
import net.minecraft.core.world.type.tag.WorldTypeTags;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ItemDye extends Item {
	public ItemDye(@NotNull String name, @NotNull String namespaceId, int id) {
        super(name, namespaceId, id);
        // Metadata carries the colour, so subtypes are on and the item never wears.
        this.setHasSubtypes(true);
        this.setMaxDamage(0);
    }

    @Override
    public @NotNull String getLanguageKey(@NotNull ItemStack selfStack) {
        // Each colour gets its own translation key: the base key plus a dot and the colour's
        // colorID.
        return super.getKey() + "." + DyeColor.colorFromItemMeta(selfStack.getMetadata()).colorID;
    }

    @Override
    public boolean onUseOnBlock(@NotNull ItemStack selfStack, @NotNull World world, @Nullable Player player, @NotNull TilePosc blockPos, @NotNull Side side, double xPlaced, double yPlaced) {
        Block<?> block = world.getBlockType(blockPos);
        if(Block.hasLogicClass(block, BlockLogicSign.class) && world.getTileEntity(blockPos) instanceof TileEntitySign sign) {
            // Text colours run in reverse of dye metadata: the TextFormatting id is WHITE's
            // itemMeta minus the stack metadata, so the white-metadata dye gives id 0. Dyeing a
            // sign that already has this colour falls through to return false and spends nothing.
            if (DyeColor.WHITE.itemMeta - selfStack.getMetadata() != sign.getColor().id) {
                sign.setColor(TextFormatting.get(DyeColor.WHITE.itemMeta - selfStack.getMetadata()));
                if (player == null || player.getGamemode().hasBlockConsumption()) {
                    selfStack.stackSize--;
                }
                return true;
            }
        } else if (selfStack.getMetadata() == DyeColor.WHITE.itemMeta) {
            // Scratch position passed to the up/down neighbour lookups below so they need no new
            // positions.
            TilePos queryPos = new TilePos();
            // Block logic that handles bone meal itself goes first; if it declines, the dirt and
            // flower cases are tried next.
            if (Block.getLogicClass(block) instanceof IBonemealable bonemealable
                    && bonemealable.onBonemealUsed(selfStack, player, world, blockPos, side, xPlaced, yPlaced)) {
                return true;
            } else if (block == Blocks.DIRT) {
                if (!world.isClientSide) {
                    // Grass forms only when the block above lets little light through, lightBlock
                    // at most 2. The client returns true without changing anything.
                    if (world.getBlockType(blockPos.up(queryPos)).lightBlock() <= 2) {
                        @NotNull Block<?> grass = Blocks.GRASS;
                        // Retro world types get their own grass block.
                        if (world.getDimensionData().getWorldType().hasTag(WorldTypeTags.RETRO))
                            grass = Blocks.GRASS_RETRO;

                        world.setBlockTypeNotify(blockPos, grass);
                        if (player == null || player.getGamemode().hasBlockConsumption()) {
                            selfStack.stackSize--;
                        }
                    }
                }
                return true;
            } else if (block == Blocks.DIRT_SCORCHED) {
                if (!world.isClientSide) {
                    // Scorched dirt always becomes scorched grass; world type is not checked here.
                    if (world.getBlockType(blockPos.up(queryPos)).lightBlock() <= 2) {
                        world.setBlockTypeNotify(blockPos, Blocks.GRASS_SCORCHED);
                        if (player == null || player.getGamemode().hasBlockConsumption()) {
                            selfStack.stackSize--;
                        }
                    }
                }

                return true;
            } else if (block != null && block.hasTag(BlockTags.GROWS_FLOWERS)) {
                if (!world.isClientSide) {
                    // One dye is spent up front on the server, before any of the 128 attempts,
                    // even if none of them places a plant.
                    if (player == null || player.getGamemode().hasBlockConsumption()) {
                        selfStack.stackSize--;
                    }

                    TilePos p = new TilePos(blockPos);
                    attempts:
                    for(int attempt = 0; attempt < 128; ++attempt) {
                        p.set(blockPos.x(), blockPos.y() + 1, blockPos.z());

                        // random walk; give up this attempt when it leaves flower-growing ground
                        for(int step = 0; step < attempt / 16; ++step) {
                            p.x += itemRand.nextInt(3) - 1;
                            // Vertical moves are rarer. The product of the two rolls is -2 to 2,
                            // and integer division by 2 leaves -1, 0 or 1. So y changes only when
                            // the second roll is 2 and the first is not 1, which is 2 out of 9
                            // cases.
                            p.y += (itemRand.nextInt(3) - 1) * itemRand.nextInt(3) / 2;
                            p.z += itemRand.nextInt(3) - 1;
                            if (!world.getBlockType(p.down(queryPos)).hasTag(BlockTags.GROWS_FLOWERS)) {
                                continue attempts;
                            }
                        }
                        if (world.getBlockType(p) == Blocks.AIR) {
                            // Nine in ten successful spots get a grass plant: spinifex on scorched
                            // ground, tall grass elsewhere.
                            if (itemRand.nextInt(10) != 0) {
                                if (world.getBlockType(p.down(queryPos)) == Blocks.DIRT_SCORCHED || world.getBlockType(p.down(queryPos)) == Blocks.DIRT_SCORCHED_RICH) {
                                    world.setBlockTypeNotify(p, Blocks.SPINIFEX);
                                } else {
                                    world.setBlockTypeNotify(p, Blocks.TALLGRASS);
                                }
                            } else {
                                // The flower cases are checked in order, so a biome that fails one
                                // case falls through to the next. In a meadow, r = 3 fails the
                                // pink biome test and passes r < 6, giving purple. In grasslands,
                                // r = 9 skips to r < 10 and gives orange.
                                int r = itemRand.nextInt(12);
                                Biome biome = world.getBlockBiome(p);
                                if (r < 1) {
                                    world.setBlockTypeNotify(p, Blocks.FLOWER_YELLOW);
                                } else if (r < 2) {
                                    world.setBlockTypeNotify(p, Blocks.FLOWER_RED);
                                } else if (r < 4 && (biome == Biomes.OVERWORLD_BIRCH_FOREST || biome == Biomes.OVERWORLD_SEASONAL_FOREST)) {
                                    world.setBlockTypeNotify(p, Blocks.FLOWER_PINK);
                                } else if (r < 6 && (biome == Biomes.OVERWORLD_MEADOW || biome == Biomes.OVERWORLD_BOREAL_FOREST || biome == Biomes.OVERWORLD_SHRUBLAND)) {
                                    world.setBlockTypeNotify(p, Blocks.FLOWER_PURPLE);
                                } else if (r < 8 && (biome == Biomes.OVERWORLD_FOREST || biome == Biomes.OVERWORLD_SWAMPLAND || biome == Biomes.OVERWORLD_RAINFOREST || biome == Biomes.OVERWORLD_GRASSLANDS || biome == Biomes.OVERWORLD_CAATINGA)) {
                                    world.setBlockTypeNotify(p, Blocks.FLOWER_LIGHT_BLUE);
                                } else if (r < 10 && (biome == Biomes.OVERWORLD_PLAINS || biome == Biomes.OVERWORLD_GRASSLANDS || biome == Biomes.OVERWORLD_OUTBACK || biome == Biomes.OVERWORLD_OUTBACK_GRASSY)) {
                                    world.setBlockTypeNotify(p, Blocks.FLOWER_ORANGE);
                                }

                                    // by default, spawns nothing? Interesting mechanic
                            }
                        }
                    }
                }

                return true;
            }
        }

        return false;
    }

    @Override
    public void onUseByActivator(@NotNull ItemStack selfStack, @NotNull World world, @NotNull TileEntityActivator activator, @NotNull Random random,
                                 @NotNull TilePosc blockPos, @NotNull Direction direction, double offX, double offY, double offZ) {
        // The target is the block one step from the activator in its facing direction, hit at its
        // centre.
        this.onUseOnBlock(selfStack, world, null, blockPos.add(direction, new TilePos()), direction.side(), 0.5d, 0.5d);
    }

    @Override
    public boolean useOnEntity(@NotNull ItemStack selfStack, @NotNull Player player, @NotNull Mob mob) {
        if (mob instanceof MobSheep mobSheep) {
            DyeColor woolColor = DyeColor.colorFromItemMeta(selfStack.getMetadata());
            //cant have the same color or the stack is empty
            if (mobSheep.getFleeceColor() != woolColor && selfStack.consumeItem(player)) {
                mobSheep.setFleeceColor(woolColor);
                return true;
            }
        }

        return false;
    }
}
