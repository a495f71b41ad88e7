/*
 * Describes a carried block by its block, its metadata and an optional tile entity, which defaults
 * to none.
 */
package net.minecraft.core.block.motion;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.entity.TileEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ICarriedBlock {
    @NotNull Block<?> block();
    int metadata();
    default @Nullable TileEntity entity() {
        return null;
    }
}
