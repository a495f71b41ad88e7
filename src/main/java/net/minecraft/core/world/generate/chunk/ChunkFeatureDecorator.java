/*
 * Keeps an ordered table of chunk decorations, each with a seed taken from its id, and runs them
 * all over one chunk, followed by a subclass hook. Subclasses add entries through register inside
 * registerDecorations, which registerDecorationsSetup calls once. Whenever registration changes
 * the map, the flat arrays are dropped, and decorate rebuilds them on its next call. For each
 * decoration, decorate reseeds one shared Random from the chunk coordinates, the world seed and
 * that decoration's seed. Placement for a given chunk therefore does not depend on which other
 * chunks were decorated before it. Decorate also sets two global instant-update flags for the
 * duration of the call.
 */
package net.minecraft.core.world.generate.chunk;

import com.mojang.logging.LogUtils;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Random;

import net.minecraft.core.block.BlockLogicFallingBlock;
import net.minecraft.core.util.HardIllegalArgumentException;
import net.minecraft.core.util.collection.NamespaceID;
import net.minecraft.core.world.World;
import net.minecraft.core.world.chunk.Chunk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

public abstract class ChunkFeatureDecorator implements ChunkDecorator {
	@NotNull
	private static final Logger LOGGER = LogUtils.getLogger();
	/**
	 * Guards registerDecorations so it runs once. The flag is set only after the call returns, so
	 * a call that throws is attempted again on the next setup.
	 */
	private boolean initialized = false;
	@NotNull
	private final World world;
	@NotNull
	private final Object2IntMap<ChunkDecoration> decorations = new Object2IntLinkedOpenHashMap<>();
	/** Linear-iteration cache of {@link #decorations}. Lazily rebuilt when the map is mutated. */
	private ChunkDecoration @Nullable [] decorationArray;
	private int @Nullable [] decorationSeedArray;
	/**
	 * The two odd long constants used to mix the world seed with chunk coordinates to compute
	 * per-decoration seeds. They are derived from the world seed once, on first use.
	 */
	private boolean seedConstantsInitialized = false;
	private long seedMultiplierA;
	private long seedMultiplierB;
	/**
	 * Reused per call to {@link #decorate(Chunk)} — it is reseeded before each decoration,
	 * so reusing one instance is safe.
	 */
	@NotNull
	private final Random sharedRand = new Random();

	public ChunkFeatureDecorator (@NotNull World world)
	{
		this.world = world;
	}

	final void registerDecorationsSetup ()
	{
		if (!initialized)
		{
			registerDecorations();
			initialized = true;
		}
	}

	public abstract void registerDecorations();

	@NotNull
	public final ChunkFeatureDecorator register (@NotNull String id, @NotNull ChunkDecoration decoration)
	{
		try
		{
			// A malformed id string surfaces to callers as an unchecked IllegalArgumentException
			// that wraps the original exception.
			return register(new NamespaceID(id), decoration);
		}
		catch (@NotNull HardIllegalArgumentException e)
		{
			throw new IllegalArgumentException(e);
		}
	}

	@NotNull
	public final ChunkFeatureDecorator register (@NotNull NamespaceID id, @NotNull ChunkDecoration decoration)
	{
		// The decoration object is the key and the hash of the id string is its seed. Registering
		// the same decoration again replaces its seed instead of adding a second entry.
		decorations.put(decoration, id.toString().hashCode());
		// Clears both baked arrays so the next decorate rebuilds them from the updated map.
		decorationArray = null;
		decorationSeedArray = null;
		return this;
	}

	/**
	 * Copies the map into two parallel arrays in the linked map's iteration order, so index i of
	 * each array describes the same decoration.
	 */
	private void bakeDecorations ()
	{
		int n = decorations.size();
		@NotNull ChunkDecoration[] decoArr = new ChunkDecoration[n];
		int[] seedArr = new int[n];
		int i = 0;
		for (Object2IntMap.Entry<ChunkDecoration> entry : decorations.object2IntEntrySet()) {
			decoArr[i] = entry.getKey();
			seedArr[i] = entry.getIntValue();
			i++;
		}
		decorationArray = decoArr;
		decorationSeedArray = seedArr;
	}

	@Override
	public final void decorate (@NotNull Chunk chunk)
	{
		// Both flags stay on while decorations run and are reset in the finally block, even if the
		// body throws.
		world.scheduledUpdatesAreImmediate = true;
		BlockLogicFallingBlock.fallInstantly = true;
		try {
			int chunkX = chunk.pos.x;
			int chunkZ = chunk.pos.z;
			// Converts chunk coordinates to the chunk's block origin, e.g. chunk x -3 starts at
			// block x -48.
			int worldX = chunkX * 16;
			int worldZ = chunkZ * 16;
			int minY = world.getWorldType().getMinY(world);
			int maxY = world.getWorldType().getMaxY(world);
			// Counts inclusive rows, e.g. minY 0 and maxY 255 give 256.
			int rangeY = maxY + 1 - minY;
			long worldSeed = world.getRandomSeed();
			if (!seedConstantsInitialized) {
				Random seedRand = new Random(worldSeed);
				// x / 2 * 2 is always even, so adding 1 makes each multiplier odd, including for
				// negative values, e.g. -7 becomes -6 + 1 = -5. Both multipliers come from the
				// world seed that is current on the first decorate call and are never recomputed.
				seedMultiplierA = (seedRand.nextLong() / 2L * 2L) + 1L;
				seedMultiplierB = (seedRand.nextLong() / 2L * 2L) + 1L;
				seedConstantsInitialized = true;
			}
			if (decorationArray == null || decorationSeedArray == null) {
				bakeDecorations();
			}
			ChunkDecoration[] decoArr = decorationArray;
			int[] seedArr = decorationSeedArray;
			long multiplierA = seedMultiplierA;
			long multiplierB = seedMultiplierB;
			Random rand = sharedRand;
			for (int i = 0, n = decoArr.length; i < n; i++) {
				assert seedArr != null;
				// The seed depends only on the chunk position, the world seed and this
				// decoration's id hash. The same decoration in the same chunk therefore always
				// starts from the same random sequence.
				rand.setSeed(((chunkX * multiplierA) + (chunkZ * multiplierB)) ^ worldSeed ^ seedArr[i]);
				try {
					decoArr[i].placeDecoration(world, chunk, worldX, worldZ, minY, maxY, rangeY, rand);
				} catch (Throwable t) {
					LOGGER.error("Decoration {} failed at chunk ({}, {}); continuing with remaining decorations.",
						i, chunkX, chunkZ, t);
				}
			}
			try {
				postDecorate(world, chunk);
			} catch (Throwable t) {
				LOGGER.error("postDecorate failed at chunk ({}, {}).", chunkX, chunkZ, t);
			}
		} finally {
			BlockLogicFallingBlock.fallInstantly = false;
			world.scheduledUpdatesAreImmediate = false;
		}
	}

	public abstract void postDecorate (@NotNull World world, @NotNull Chunk chunk);
}
