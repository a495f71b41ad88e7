/*
 * Logic for a node variant of rubyglass, which is recorded as the variant of the rubyglass column
 * and drops according to how it was broken. Pick block and silk touch give the block itself, while
 * proper tools, explosions and piston crushing give a rubyglass item.
 */
package net.minecraft.core.block;

import it.unimi.dsi.fastutil.ints.Int2IntArrayMap;

import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.enums.EnumDropCause;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BlockLogicNodeRubyglass extends BlockLogicRubyglass
{
    /**
     * Shared by all instances; each construction writes the column's id as key, so a later
     * instance replaces an earlier one's value.
     */
    public static Int2IntArrayMap variantMap = new Int2IntArrayMap();

    public BlockLogicNodeRubyglass(@NotNull Block<?> block) {
        super(block);
        variantMap.put(Blocks.RUBYGLASS_COLUMN.id(), block.id());
    }

    @Override
    public ItemStack[] getBreakResult(@NotNull World world, @NotNull EnumDropCause dropCause, int data, @Nullable TileEntity tileEntity) {
        return switch (dropCause) {
            case PICK_BLOCK, SILK_TOUCH -> new ItemStack[]{
                    new ItemStack(this)
            };
            case PROPER_TOOL, EXPLOSION, PISTON_CRUSH -> new ItemStack[]{
                    new ItemStack(Items.RUBYGLASS)
            };
            // Any other cause returns null, so no items drop.
            default -> null;
        };
    }
}
