/*
 * Defines read-only access to a world's contents at tile positions: blocks, tile entities, block
 * data, light, material, climate, biome, and the season and weather managers. Implementers supply
 * the abstract position-based queries, and the default methods build on them. The block-behaviour
 * defaults look up the block with getBlockType and hand this source and the position back to that
 * block to decide. Each deprecated x, y, z overload wraps its coordinates in a new TilePos and
 * forwards to the matching position-based method, so both forms give the same answer.
 */
package net.minecraft.core.world;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogic;
import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.block.material.Material;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.enums.LightLayer;
import net.minecraft.core.world.biome.Biome;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;
import net.minecraft.core.world.season.SeasonManager;
import net.minecraft.core.world.type.WorldType;
import net.minecraft.core.world.weather.WeatherManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WorldSource {
    int getHeightBlocks();

    @NotNull
    Block<?> getBlockType(@NotNull TilePosc pos);

    /**
     * Retrieve block tile entity at position
     * Will return null if there is no tile entity at position
     * @param pos position of tile entity
     * @return tile entity instance at position, or null
     */
    @Nullable
    TileEntity getTileEntity(@NotNull TilePosc pos);

    /**
     * Retrieve specified {@link BlockLogic} at position
     * @param pos position of block logic
     * @param logicClass class of block logic
     * @return block logic instance cast to the specified class, or null if the block's logic is not of that class
     */
    @SuppressWarnings("unused")
    @Nullable
    default <T> T getBlockLogic(@NotNull TilePosc pos, @NotNull Class<T> logicClass) {
        // getBlockType is declared non-null, so this lookup is not null-checked, and neither is
        // the logic taken from the block.
        @NotNull Block<?> block = this.getBlockType(pos);
        @NotNull BlockLogic logic = block.getLogic();

        // Only return the logic if it is an instance of the requested class
        if (logicClass.isAssignableFrom(logic.getClass())) {
            // The cast cannot fail here, because isAssignableFrom has already accepted the logic's
            // runtime class, including any subclass or implementer of logicClass.
            return logicClass.cast(logic);
        }

        // Null here means only that the block's logic is of some other class; it does not mean the
        // position is empty or has no block.
        return null;
    }

    float getBrightness(@NotNull TilePosc pos, int lightValue);

    byte getLightIndex(@NotNull TilePosc pos, int currentValue);

    float getLightBrightness(@NotNull TilePosc pos);

    int getBlockData(@NotNull TilePosc pos);

    @Deprecated
    default int getBlockId(int x, int y, int z) {
        // This builds a TilePos, resolves the block through getBlockType and returns that block's
        // numeric id.
        return getBlockType(new TilePos(x, y, z)).id();
    }

    @NotNull
    Material getBlockMaterial(@NotNull TilePosc pos);

    boolean isBlockOpaqueCube(@NotNull TilePosc pos);

    boolean isBlockNormalCube(@NotNull TilePosc pos);

    default boolean shouldBlockSuffocateEntities(@NotNull TilePosc pos, @NotNull Class<? extends Entity> entity) {
        // The check takes the entity's class rather than an instance, so the block can only answer
        // per entity type.
        return getBlockType(pos).suffocatesEntities(this, pos, entity);
    }

    default boolean shouldBlockPushEntities(@NotNull TilePosc pos, @NotNull Class<? extends Entity> entity) {
        // As with suffocation, the block receives this source and the position, and it answers per
        // entity class.
        return getBlockType(pos).pushesEntities(this, pos, entity);
    }

    default boolean canBlockBoostMinecarts(@NotNull TilePosc pos) {
        // The block can use this source to query the world around the given position before
        // answering.
        return getBlockType(pos).canBoostMinecarts(this, pos);
    }

    double getBlockTemperature(@NotNull TilePosc pos);

    double getBlockHumidity(@NotNull TilePosc pos);

    double getBlockVariety(@NotNull TilePosc pos);

    @NotNull
    SeasonManager getSeasonManager();

    @NotNull
    WeatherManager getWeatherManager();

    /**
     * Retrieve biome at position
     * @param pos position of biome retrieval
     * @return non-null biome at position
     */
    @NotNull
    Biome getBlockBiome(@NotNull TilePosc pos);

    int getSavedLightValue(@NotNull LightLayer layer, @NotNull TilePosc pos);

    /**
     * Get block at position in lightmap as brightness index
     * @param pos position of block
     * @return brightness light table index of block
     */
    byte getSavedLightIndex(@NotNull TilePosc pos);

    @NotNull
    Dimension getDimension();

    @NotNull
    WorldType getWorldType();

    @Deprecated
    @NotNull
    default Block<?> getBlock(int x, int y, int z) {
        // Each call allocates a fresh TilePos, so hot loops pay one allocation per lookup compared
        // with the position-based form.
        return getBlockType(new TilePos(x, y, z));
    }

    @Deprecated
    @Nullable
    default TileEntity getTileEntity(int x, int y, int z) {
        return getTileEntity(new TilePos(x, y, z));
    }

    @Deprecated
    @Nullable
    default <T> T getBlockLogic(int x, int y, int z, @NotNull Class<T> logicClass) {
        return getBlockLogic(new TilePos(x, y, z), logicClass);
    }

    @Deprecated
    default float getBrightness(int x, int y, int z, int lightValue) {
        return getBrightness(new TilePos(x, y, z), lightValue);
    }

    @Deprecated
    default byte getLightmapCoord(int x, int y, int z, int lightValue) {
        // Although the name differs, this forwards to getLightIndex with the same light value.
        return getLightIndex(new TilePos(x, y, z), lightValue);
    }

    @Deprecated
    default float getLightBrightness(int x, int y, int z) {
        return getLightBrightness(new TilePos(x, y, z));
    }

    @Deprecated
    default int getBlockMetadata(int x, int y, int z) {
        // Block metadata here is the same value returned by getBlockData.
        return getBlockData(new TilePos(x, y, z));
    }

    @Deprecated
    @NotNull
    default Material getBlockMaterial(int x, int y, int z) {
        return getBlockMaterial(new TilePos(x, y, z));
    }

    @Deprecated
    default boolean isBlockOpaqueCube(int x, int y, int z) {
        return isBlockOpaqueCube(new TilePos(x, y, z));
    }

    @Deprecated
    default boolean isBlockNormalCube(int x, int y, int z) {
        return isBlockNormalCube(new TilePos(x, y, z));
    }

    @Deprecated
    default double getBlockTemperature(int x, int z) {
        // The two-coordinate climate overloads always query at height 0; for example,
        // getBlockTemperature(5, 9) asks for TilePos(5, 0, 9).
        return getBlockTemperature(new TilePos(x, 0, z));
    }

    @Deprecated
    default double getBlockHumidity(int x, int z) {
        // Humidity is read at y = 0 in the same way as temperature.
        return getBlockHumidity(new TilePos(x, 0, z));
    }

    @Deprecated
    default double getBlockVariety(int x, int z) {
        // Variety is also read at y = 0, so any height dependence in the implementation is not
        // reachable from this overload.
        return getBlockVariety(new TilePos(x, 0, z));
    }

    @Deprecated
    @NotNull
    default Biome getBlockBiome(int x, int y, int z) {
        return getBlockBiome(new TilePos(x, y, z));
    }

    @Deprecated
    default int getSavedLightValue(@NotNull LightLayer layer, int x, int y, int z) {
        // The light layer passes through unchanged; only the coordinates are wrapped.
        return getSavedLightValue(layer, new TilePos(x, y, z));
    }
}
