/*
 * Logic for a small mushroom block that stays only on solid ground and spreads on its own or
 * through bonemeal. Random ticks sometimes copy the block to a nearby empty, dark spot that
 * canGrowOn accepts, and bonemeal runs 32 short random walks that may place copies. Both paths
 * rely on the same rule from mayPlaceOn: the block below must be solid.
 */
package net.minecraft.core.block;

import java.util.Random;

import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BlockLogicMushroom extends BlockLogicFlower {
    public BlockLogicMushroom(@NotNull Block<?> block) {
        super(block);
        float halfSize = 0.2f;
        // The box spans 0.3 to 0.7 on both horizontal axes and rises to 0.4, centred in the tile.
        this.setBlockBounds(0.5F - halfSize, 0.0, 0.5F - halfSize, 0.5F + halfSize, halfSize * 2.0F, 0.5F + halfSize);
        // Without ticking, updateTick would never run and the mushroom would not spread.
        block.setTicking(true);
    }

    @Override
    public void updateTick(@NotNull World world, @NotNull TilePosc pos, @NotNull Random rand, boolean isRandomTick) {
        // Only about one tick in 25 tries to spread.
        if (rand.nextInt(25) == 0) {
            // Offsets x and z are each -1, 0 or 1, and y is also -1, 0 or 1 because it is the
            // difference of two 0-or-1 rolls.
            TilePos checkPos = pos.add(rand.nextInt(3) - 1, rand.nextInt(2) - rand.nextInt(2), rand.nextInt(3) - 1, new TilePos());
            if (world.isAirBlock(checkPos) && this.canGrowOn(world, checkPos)) {
                // Keeps the first candidate's height but picks x and z again around the original
                // tile, so two candidates must pass before a block is placed.
                checkPos.set(pos.x() + rand.nextInt(3) - 1, checkPos.y, pos.z() + rand.nextInt(3) - 1);
                if (world.isAirBlock(checkPos) && this.canGrowOn(world, checkPos)) {
                    world.setBlockTypeNotify(checkPos, this.block);
                }
            }
        }

    }

    @Override
    protected boolean mayPlaceOn(@NotNull Block<?> block) {
        return block.solid();
    }

    @Override
    public boolean canStay(@NotNull World world, @NotNull TilePosc pos) {
        return this.mayPlaceOn(world.getBlockType(pos.down(new TilePos())));
    }

    public boolean canGrowOn(@NotNull World world, @NotNull TilePosc pos) {
        // Heights outside the world are rejected before any light or block lookup.
        if (pos.y() < 0 || pos.y() >= world.getHeightBlocks()) {
            return false;
        } else {
            // Growth needs full light below 13 and a solid block underneath.
            return world.getFullBlockLightValue(pos) < 13 && this.mayPlaceOn(world.getBlockType(pos.down(new TilePos())));
        }
    }

    @Override
    public boolean onBonemealUsed(@NotNull ItemStack itemStack, @Nullable Player player, @NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side, double xHit, double yHit) {
        Random rand = world.rand;
        // The client only reports whether bonemeal applies; it never uses up the item or places
        // blocks.
        if (!world.isClientSide && this.canBeBonemealed) {
            // A null player always uses up one item.
            if (player == null || player.getGamemode().hasBlockConsumption()) {
                itemStack.stackSize -= 1;
            }

            TilePos checkPos = new TilePos();

            // Each attempt random-walks away from the origin through dark spots on placeable ground
            attemptLoop:
            for (int attempt = 0; attempt < 32; ++attempt) {
                int x = tilePos.x();
                int y = tilePos.y();
                int z = tilePos.z();
                int tries = 0;

                while (true) {
                    // Integer division gives zero steps for attempts 0 to 15 and one step for
                    // attempts 16 to 31.
                    if (tries >= attempt / 16) {
                        // Places only into air and only when the float is above 0.85, about 15
                        // percent of the time.
                        if (!(world.getBlockType(checkPos.set(x, y, z)) != Blocks.AIR || !(rand.nextFloat() > 0.85))) {
                            world.setBlockTypeNotify(checkPos.set(x, y, z), this.block);
                        }
                        continue attemptLoop;
                    }

                    x += rand.nextInt(3) - 1;
                    // The height changes only when the second roll is 2; for example (1) * 2 / 2 =
                    // 1, while (1) * 1 / 2 = 0.
                    y += (rand.nextInt(3) - 1) * rand.nextInt(3) / 2;
                    z += rand.nextInt(3) - 1;
                    // A bright spot or non-solid ground ends this attempt with nothing placed.
                    if (world.getFullBlockLightValue(checkPos.set(x, y, z)) >= 13 || !this.mayPlaceOn(world.getBlockType(checkPos.set(x, y - 1, z)))) {
                        break;
                    }

                    ++tries;
                }
            }

            // The server reports success even when no attempt placed a block.
            return true;
        } else {
            return this.canBeBonemealed;
        }
    }
}
