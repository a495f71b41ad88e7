/*
 * Fills the world's hell-type overworld chunks with lava and obsidian lakes, water and lava
 * springs, dungeons, a rare labyrinth, clay, ore veins, sparse oak trees and dead bushes.
 * registerDecorations stores one named lambda per decoration. Each lambda gets the world, the
 * chunk, the chunk's block origin, the vertical bounds and a random source, then rolls positions
 * and places a feature there. A noise field built once from the world seed is kept across chunks
 * and sets tree density. postDecorate works on a single block at the chunk's origin corner, at
 * ocean level.
 */
package net.minecraft.core.world.generate.chunk.perlin.overworld.hell;

import net.minecraft.core.block.BlockLogicOreCoal;
import net.minecraft.core.block.BlockLogicOreDiamond;
import net.minecraft.core.block.BlockLogicOreGold;
import net.minecraft.core.block.BlockLogicOreIron;
import net.minecraft.core.block.BlockLogicOreLapis;
import net.minecraft.core.block.BlockLogicOreRedstone;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.World;
import net.minecraft.core.world.chunk.Chunk;
import net.minecraft.core.world.generate.chunk.ChunkFeatureDecorator;
import net.minecraft.core.world.generate.feature.WorldFeature;
import net.minecraft.core.world.generate.feature.WorldFeatureClay;
import net.minecraft.core.world.generate.feature.WorldFeatureDeadBush;
import net.minecraft.core.world.generate.feature.WorldFeatureDungeon;
import net.minecraft.core.world.generate.feature.WorldFeatureLabyrinth;
import net.minecraft.core.world.generate.feature.WorldFeatureLake;
import net.minecraft.core.world.generate.feature.WorldFeatureLiquid;
import net.minecraft.core.world.generate.feature.WorldFeatureOre;
import net.minecraft.core.world.generate.feature.tree.WorldFeatureTree;
import net.minecraft.core.world.generate.feature.tree.WorldFeatureTreeFancy;
import net.minecraft.core.world.noise.FractalNoise2D;
import net.minecraft.core.world.noise.ImprovedPerlinNoise;
import net.minecraft.core.world.pos.TilePos;

import org.jetbrains.annotations.NotNull;

public class ChunkDecoratorOverworldHell extends ChunkFeatureDecorator {
	@NotNull
	private final FractalNoise2D<ImprovedPerlinNoise> treeDensityNoise;
	
	public ChunkDecoratorOverworldHell(@NotNull World world) {
		super(world);
		// Built from the world seed, so every chunk of the same world samples one continuous
		// tree-density field.
		treeDensityNoise = new FractalNoise2D<>(ImprovedPerlinNoise.genOctaves(world.getRandomSeed(), 8, 74));
	}

	@Override
	public void registerDecorations() {
		// Lava Lakes
		register("minecraft:decoration/overworld/hell/lava_lake_1", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			// Runs on only 1 chunk in 32 on average.
			if(rand.nextInt(32) == 0) {
				int xx = worldX + rand.nextInt(16) + 8;
				int yy = minY + rand.nextInt(rangeY);
				int zz = worldZ + rand.nextInt(16) + 8;
				new WorldFeatureLake(Blocks.FLUID_LAVA_STILL.id()).place(world, rand, xx, yy, zz);
			}
		});
		register("minecraft:decoration/overworld/hell/lava_lake_2", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			if(rand.nextInt(16) == 0) {
				int xx = worldX + rand.nextInt(16) + 8;
				// rangeY must be above 16 or nextInt throws; with rangeY 128, yy falls in minY+8
				// to minY+119.
				int yy = minY + (rand.nextInt(rangeY - 16)) + 8;
				int zz = worldZ + rand.nextInt(16) + 8;
				// Lakes in the lower half are always kept, but ones in the upper half survive only
				// 1 roll in 10.
				if(yy < minY + rangeY / 2 || rand.nextInt(10) == 0) {
					// A kept lake is obsidian 1 time in 4 and lava otherwise.
					if(rand.nextInt(4) == 0) {
						new WorldFeatureLake(Blocks.OBSIDIAN.id()).place(world, rand, xx, yy, zz);
					} else {
						new WorldFeatureLake(Blocks.FLUID_LAVA_STILL.id()).place(world, rand, xx, yy, zz);
					}
				}
			}
		});

		// Underground Water
		register("minecraft:decoration/overworld/hell/underground_water", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			for(int i = 0; i < 50; ++i) {
				int xx = worldX + rand.nextInt(16) + 8;
				// Spring heights are drawn only from the lower half of the range, so rangeY must
				// be at least 2.
				int yy = minY + rand.nextInt(rangeY / 2);
				int zz = worldZ + rand.nextInt(16) + 8;
				if(yy < minY + rangeY / 2) {
					new WorldFeatureLiquid(Blocks.FLUID_WATER_FLOWING.id()).place(world, rand, xx, yy, zz);
				}
			}
		});

		// Dungeons and Labyrinths
		register("minecraft:decoration/overworld/hell/dungeon", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			for(int i = 0; i < 8; ++i) {
				int xx = worldX + rand.nextInt(16) + 8;
				int yy = minY + rand.nextInt(rangeY);
				int zz = worldZ + rand.nextInt(16) + 8;

				// Each of the eight attempts is a coin flip between an all-brick dungeon and a
				// cobble dungeon with mossy cobble as its second block.
				if(rand.nextInt(2) == 0) {
					new WorldFeatureDungeon(Blocks.BRICK_CLAY.id(), Blocks.BRICK_CLAY.id(), null).place(world, rand, xx, yy, zz);
				} else {
					new WorldFeatureDungeon(Blocks.COBBLE_STONE.id(), Blocks.COBBLE_STONE_MOSSY.id(), null).place(world, rand, xx, yy, zz);
				}
			}
		});
		register("minecraft:decoration/overworld/hell/labyrinth", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			for(int i = 0; i < 1; ++i) {
				int xx = worldX + rand.nextInt(16) + 8;
				int zz = worldZ + rand.nextInt(16) + 8;
				// Starts 2 or 3 blocks below the column's height value at the chosen spot.
				int yy = world.getHeightValue(xx, zz) - (rand.nextInt(2) + 2);

				if(rand.nextInt(10) == 0) {
					// One time in 10 the start drops a further 30 to 39 blocks.
					yy -= rand.nextInt(10) + 30;
				}

				// All position rolls are taken before this 1 in 512 check, so the random sequence
				// advances the same way whether or not a labyrinth is placed.
				if(rand.nextInt(512) == 0) {
					new WorldFeatureLabyrinth().place(world, rand, xx, yy, zz);
				}
			}
		});

		// Generate Clay Everywhere
		register("minecraft:decoration/overworld/hell/clay", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			for(int i = 0; i < 20; ++i) {
				// Clay, like the ore veins below, has no +8 offset, so its positions stay within
				// the chunk's own 16 columns.
				int xx = worldX + rand.nextInt(16);
				int yy = minY + rand.nextInt(rangeY);
				int zz = worldZ + rand.nextInt(16);
				new WorldFeatureClay(32).place(world, rand, xx, yy, zz);
			}
		});

		// Ores
		register("minecraft:decoration/overworld/hell/dirt_ore", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			for(int i = 0; i < 20; ++i) {
				int xx = worldX + rand.nextInt(16);
				int yy = minY + rand.nextInt(rangeY);
				int zz = worldZ + rand.nextInt(16);
				TilePos pos = new TilePos(xx, yy, zz);

				new WorldFeatureOre(Blocks.DIRT.id(), 32).place(world, rand, pos);
			}
		});
		register("minecraft:decoration/overworld/hell/gravel_ore", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			for(int i = 0; i < 10; ++i) {
				int xx = worldX + rand.nextInt(16);
				int yy = minY + rand.nextInt(rangeY);
				int zz = worldZ + rand.nextInt(16);
				TilePos pos = new TilePos(xx, yy, zz);

				new WorldFeatureOre(Blocks.GRAVEL.id(), 32).place(world, rand, pos);
			}
		});
		register("minecraft:decoration/overworld/hell/coal_ore", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			for(int i = 0; i < 20; ++i) {
				int xx = worldX + rand.nextInt(16);
				int yy = minY + rand.nextInt(rangeY);
				int zz = worldZ + rand.nextInt(16);
				TilePos pos = new TilePos(xx, yy, zz);

				new WorldFeatureOre(BlockLogicOreCoal.variantMap, 16).place(world, rand, pos);
			}
		});
		register("minecraft:decoration/overworld/hell/iron_ore", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			for(int i = 0; i < 20; ++i) {
				int xx = worldX + rand.nextInt(16);
				// Iron is limited to the lower half of the range, gold to the lowest quarter, and
				// redstone and diamond to the lowest eighth.
				int yy = minY + rand.nextInt(rangeY / 2);
				int zz = worldZ + rand.nextInt(16);
				TilePos pos = new TilePos(xx, yy, zz);

				new WorldFeatureOre(BlockLogicOreIron.variantMap, 8).place(world, rand, pos);
			}
		});
		register("minecraft:decoration/overworld/hell/gold_ore", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			for(int i = 0; i < 2; ++i) {
				int xx = worldX + rand.nextInt(16);
				int yy = minY + rand.nextInt(rangeY / 4);
				int zz = worldZ + rand.nextInt(16);
				TilePos pos = new TilePos(xx, yy, zz);

				new WorldFeatureOre(BlockLogicOreGold.variantMap, 8).place(world, rand, pos);
			}
		});
		register("minecraft:decoration/overworld/hell/redstone_ore", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			for(int i = 0; i < 8; ++i) {
				int xx = worldX + rand.nextInt(16);
				int yy = minY + rand.nextInt(rangeY / 8);
				int zz = worldZ + rand.nextInt(16);
				TilePos pos = new TilePos(xx, yy, zz);

				new WorldFeatureOre(BlockLogicOreRedstone.variantMap, 7).place(world, rand, pos);
			}
		});
		register("minecraft:decoration/overworld/hell/diamond_ore", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			for(int i = 0; i < 1; ++i) {
				int xx = worldX + rand.nextInt(16);
				int yy = minY + rand.nextInt(rangeY / 8);
				int zz = worldZ + rand.nextInt(16);
				TilePos pos = new TilePos(xx, yy, zz);

				new WorldFeatureOre(BlockLogicOreDiamond.variantMap, 7).place(world, rand, pos);
			}
		});
		register("minecraft:decoration/overworld/hell/lapis_ore", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			for(int i = 0; i < 1; ++i) {
				int xx = worldX + rand.nextInt(16);
				// Adding two rolls gives a triangular spread; with rangeY 128 the offset runs 0 to
				// 30 and is most likely 15.
				int yy = minY + rand.nextInt(rangeY / 8) + rand.nextInt(rangeY / 8);
				int zz = worldZ + rand.nextInt(16);
				TilePos pos = new TilePos(xx, yy, zz);

				new WorldFeatureOre(BlockLogicOreLapis.variantMap, 6).place(world, rand, pos);
			}
		});

		// Trees
		register("minecraft:decoration/overworld/hell/oak_tree", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			double noiseScale = 0.5D;
			// Example: a noise value of 0 gives (4 to 8)/3, which truncates to 1 or 2. A strongly
			// negative value makes the count 0 or less, and then the loop below does not run.
			int treeDensity = (int)((treeDensityNoise.getValue(worldX * noiseScale, worldZ * noiseScale) / 8 + rand.nextDouble() * 4 + 4) / 3);

			// Applied before halving, so a count of 1 becomes 2 and then 1, and a count of 2
			// becomes 3 and then 1.
			if(rand.nextInt(10) == 0) {
				++treeDensity;
			}

			treeDensity /= 2;

			for(int i = 0; i < treeDensity; ++i) {
				// Only 1 tree in 1234 gets oak leaves; the rest pass 0 as the leaf id.
				boolean hasLeaves = rand.nextInt(1234) == 0;
				int xx = worldX + rand.nextInt(16) + 8;
				int zz = worldZ + rand.nextInt(16) + 8;
				WorldFeature wf;
				// One tree in 10 uses the fancy shape; the rest use the plain tree with the value
				// 4.
				if(rand.nextInt(10) == 0) {
					wf = new WorldFeatureTreeFancy(hasLeaves ? Blocks.LEAVES_OAK.id() : 0, Blocks.LOG_OAK.id());
				} else {
					wf = new WorldFeatureTree(hasLeaves ? Blocks.LEAVES_OAK.id() : 0, Blocks.LOG_OAK.id(), 4);
				}

				wf.init(1, 1, 1);
				// Each tree is rooted at the column's height value, not at a random y.
				wf.place(world, rand, xx, world.getHeightValue(xx, zz), zz);
			}
		});

		// Dead Bushes
		register("minecraft:decoration/overworld/hell/dead_bush", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			for(int i = 0; i < 10; ++i) {
				int xx = worldX + rand.nextInt(16) + 8;
				// Unlike the trees, bushes are tried at random heights through the whole range,
				// not at the surface.
				int yy = minY + rand.nextInt(rangeY);
				int zz = worldZ + rand.nextInt(16) + 8;
				new WorldFeatureDeadBush(Blocks.DEADBUSH.id()).place(world, rand, xx, yy, zz);
			}
		});

		// Underground Lava
		register("minecraft:decoration/overworld/hell/underground_lava_1", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			for(int i = 0; i < 5; ++i) {
				int xx = worldX + rand.nextInt(16) + 8;
				// The inner roll sets a random upper bound from 8 to rangeY-1, and the outer roll
				// picks below it, so low heights are favoured; rangeY must exceed 8.
				int yy = minY + rand.nextInt(rand.nextInt(rangeY - 8) + 8);
				int zz = worldZ + rand.nextInt(16) + 8;
				new WorldFeatureLiquid(Blocks.FLUID_LAVA_FLOWING.id()).place(world, rand, xx, yy, zz);
			}
		});
		register("minecraft:decoration/overworld/hell/underground_lava_2", (world, chunk, worldX, worldZ, minY, maxY, rangeY, rand) -> {
			for(int i = 0; i < 20; ++i) {
				int xx = worldX + rand.nextInt(16) + 8;
				// Nesting three rolls skews heights even further toward minY, and rangeY -
				// rangeY/8 must stay positive.
				int yy = minY + rand.nextInt(rand.nextInt(rand.nextInt(rangeY - rangeY / 8) + 8) + 8);
				int zz = worldZ + rand.nextInt(16) + 8;
				new WorldFeatureLiquid(Blocks.FLUID_LAVA_FLOWING.id()).place(world, rand, xx, yy, zz);
			}
		});

	}

	@Override
	public void postDecorate(@NotNull World world, @NotNull Chunk chunk) {
		int x = chunk.pos.x;
		int z = chunk.pos.z;
		// Turns chunk coordinates into the block coordinates of the chunk's corner, so chunk x 3
		// gives block x 48.
		int worldX = x * 16;
		int worldZ = z * 16;

		int minY = world.getWorldType().getMinY(world);

		// Looks at the corner block one below ocean level. The ocean id array must have at least
		// one entry.
		if(world.getBlockId(worldX, minY + world.getWorldType().getOceanY() - 1, worldZ) == world.getWorldType().getOceanBlockIds()[0]) {
			// Writes the same id back through setBlockWithNotify, so that block is set again
			// through the notifying call.
			world.setBlockWithNotify(worldX, minY + world.getWorldType().getOceanY() - 1, worldZ, world.getWorldType().getOceanBlockIds()[0]);
		}
	}
}
