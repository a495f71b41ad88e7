/*
 * Stand-in for the host's block registry: every block the project names, each with an id, a name
 * a user can type and its logic. Blocks whose logic the project holds are registered with that
 * logic class; the others get a stand-in logic where the project's code needs one, else the plain
 * logic of their material.
 */
package net.minecraft.core.block;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.block.entity.TileEntityActivator;
import net.minecraft.core.block.entity.TileEntitySign;
import net.minecraft.core.block.entity.TileEntityMesh;
import net.minecraft.core.block.entity.TileEntityMeshGold;
import net.minecraft.core.block.material.Material;
import net.minecraft.core.block.material.Materials;
import net.minecraft.core.block.piston.BlockLogicPistonBase;
import net.minecraft.core.block.piston.BlockLogicPistonHead;
import net.minecraft.core.block.piston.BlockLogicPistonMoving;
import net.minecraft.core.block.piston.PistonCommon;
import net.minecraft.core.block.tag.BlockTags;
import net.minecraft.core.data.tag.Tag;
import net.minecraft.core.enums.EnumDropCause;
import net.minecraft.core.item.Item;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Builds the block table while the class loads: each register call takes the next id from a
 * counter, stores the block in an array indexed by id and in a map by name, sets its logic and
 * makes an item with the same id. The static blocks that follow add tile entities, replace the
 * logic of a few blocks and add tags. They run after every field above them is set, so blocks read
 * from here have their final logic and tags. Lookups go by id through getBlock(int) or by name
 * through getBlock(String).
 */
public final class Blocks {
	private Blocks() {
	}

	public static final Block<?>[] blocksList = new Block<?>[16384];
	private static final Map<String, Block<?>> byName = new HashMap<>();
	private static int nextId = 0;

	/**
	 * Ids follow declaration order, so air gets 0 and stone, declared after the pistons, gets a
	 * much higher id. This differs from the host registry, where each block keeps a fixed id. Code
	 * in this project should look blocks up by field or name, not by a numeric id.
	 */
	private static <T extends BlockLogic> Block<T> register(String name, Function<Block<T>, T> logic) {
		Block<T> block = new Block<>(name, nextId++);
		blocksList[block.id()] = block;
		byName.put(name, block);
		block.setLogic(logic.apply(block));
		new Item(name, block.id());
		return block;
	}

	private static Block<BlockLogic> plain(String name, Material material) {
		return register(name, block -> new BlockLogic(block, material));
	}

	public static final Block<BlockLogic> AIR = plain("air", Materials.AIR);
	public static final Block<BlockLogic> BEDROCK = plain("bedrock", Materials.STONE);
	public static final Block<BlockLogic> COBBLE_STONE = plain("cobble_stone", Materials.STONE);
	public static final Block<BlockLogic> COBBLE_STONE_MOSSY = plain("cobble_stone_mossy", Materials.STONE);
	public static final Block<BlockLogic> SLATE = plain("slate", Materials.SLATE);
	public static final Block<BlockLogic> BASALT = plain("basalt", Materials.BASALT);
	public static final Block<BlockLogic> OBSIDIAN = plain("obsidian", Materials.STONE);
	public static final Block<BlockLogic> DIRT = plain("dirt", Materials.DIRT);
	public static final Block<BlockLogic> DIRT_SCORCHED = plain("dirt_scorched", Materials.DIRT);
	public static final Block<BlockLogic> DIRT_SCORCHED_RICH = plain("dirt_scorched_rich", Materials.DIRT);
	public static final Block<BlockLogic> GRASS = plain("grass", Materials.GRASS);
	public static final Block<BlockLogic> GRASS_RETRO = plain("grass_retro", Materials.GRASS);
	public static final Block<BlockLogic> GRASS_SCORCHED = plain("grass_scorched", Materials.GRASS);
	public static final Block<BlockLogic> SAND = plain("sand", Materials.SAND);
	public static final Block<BlockLogic> GRAVEL = plain("gravel", Materials.SAND);
	public static final Block<BlockLogic> BRICK_CLAY = plain("brick_clay", Materials.STONE);
	public static final Block<BlockLogic> PLANKS_OAK = plain("planks_oak", Materials.WOOD);
	public static final Block<BlockLogic> LOG_OAK = plain("log_oak", Materials.WOOD);
	public static final Block<BlockLogic> LEAVES_OAK = plain("leaves_oak", Materials.LEAVES);
	public static final Block<BlockLogic> TALLGRASS = plain("tallgrass", Materials.PLANT);
	public static final Block<BlockLogic> SPINIFEX = plain("spinifex", Materials.PLANT);
	public static final Block<BlockLogic> DEADBUSH = plain("deadbush", Materials.PLANT);
	public static final Block<BlockLogic> FLOWER_RED = plain("flower_red", Materials.PLANT);
	public static final Block<BlockLogic> FLOWER_YELLOW = plain("flower_yellow", Materials.PLANT);
	public static final Block<BlockLogic> FLOWER_ORANGE = plain("flower_orange", Materials.PLANT);
	public static final Block<BlockLogic> FLOWER_PINK = plain("flower_pink", Materials.PLANT);
	public static final Block<BlockLogic> FLOWER_PURPLE = plain("flower_purple", Materials.PLANT);
	public static final Block<BlockLogic> FLOWER_LIGHT_BLUE = plain("flower_light_blue", Materials.PLANT);
	public static final Block<BlockLogicFluid> FLUID_WATER_FLOWING = register("fluid_water_flowing", block -> new BlockLogicFluid(block, Materials.WATER));
	public static final Block<BlockLogicFluid> FLUID_WATER_STILL = register("fluid_water_still", block -> new BlockLogicFluid(block, Materials.WATER));
	public static final Block<BlockLogicFluid> FLUID_LAVA_FLOWING = register("fluid_lava_flowing", block -> new BlockLogicFluid(block, Materials.LAVA));
	public static final Block<BlockLogicFluid> FLUID_LAVA_STILL = register("fluid_lava_still", block -> new BlockLogicFluid(block, Materials.LAVA));
	public static final Block<BlockLogicFluid> FLUID_ACID_FLOWING = register("fluid_acid_flowing", block -> new BlockLogicFluid(block, Materials.ACID));
	public static final Block<BlockLogicFluid> FLUID_ACID_STILL = register("fluid_acid_still", block -> new BlockLogicFluid(block, Materials.ACID));
	public static final Block<BlockLogic> FIRE = plain("fire", Materials.FIRE);
	public static final Block<BlockLogic> FIRE_SULFURIC = plain("fire_sulfuric", Materials.FIRE);
	public static final Block<BlockLogic> TNT = plain("tnt", Materials.EXPLOSIVE);
	public static final Block<BlockLogic> BRAZIER_ACTIVE = plain("brazier_active", Materials.METAL);
	public static final Block<BlockLogic> JAR_GLASS = plain("jar_glass", Materials.GLASS);
	public static final Block<BlockLogic> BLOCK_REDSTONE = plain("block_redstone", Materials.METAL);
	public static final Block<BlockLogic> MATCHER_ACTIVE = plain("matcher_active", Materials.STONE);
	public static final Block<BlockLogic> NETHERRACK = plain("netherrack", Materials.NETHERRACK);
	public static final Block<BlockLogic> COBBLE_NETHERRACK = plain("cobble_netherrack", Materials.NETHERRACK);
	public static final Block<BlockLogic> COBBLE_NETHERRACK_CRYSTALLINE = plain("cobble_netherrack_crystalline", Materials.NETHERRACK);
	public static final Block<BlockLogic> COBBLE_GLOOMSTONE = plain("cobble_gloomstone", Materials.GLOOMSTONE);
	public static final Block<BlockLogic> SOULSAND = plain("soulsand", Materials.SOUL_SAND);
	public static final Block<BlockLogic> SOUL_CATCHER = plain("soul_catcher", Materials.SOUL_SAND);
	public static final Block<BlockLogic> GLOWSTONE = plain("glowstone", Materials.GLASS);
	public static final Block<BlockLogic> MAGMA = plain("magma", Materials.STONE);
	public static final Block<BlockLogic> BRIMSTONE = plain("brimstone", Materials.STONE);
	public static final Block<BlockLogic> BRIMSAND = plain("brimsand", Materials.SAND);
	public static final Block<BlockLogic> BRIMTHAW = plain("brimthaw", Materials.STONE);
	public static final Block<BlockLogic> SULFUR = plain("sulfur", Materials.STONE);
	public static final Block<BlockLogic> SULFUR_HARDENED = plain("sulfur_hardened", Materials.STONE);
	public static final Block<BlockLogic> BLOCK_ASH = plain("block_ash", Materials.ASH);
	public static final Block<BlockLogic> LAYER_ASH = plain("layer_ash", Materials.TOP_ASH);
	public static final Block<BlockLogic> EMBER = plain("ember", Materials.DECORATION);
	public static final Block<BlockLogic> BONE_PILE = plain("bone_pile", Materials.DECORATION);
	public static final Block<BlockLogic> BOULDER_MAGMATIC = plain("boulder_magmatic", Materials.STONE);
	public static final Block<BlockLogic> BOULDER_SULFURIC = plain("boulder_sulfuric", Materials.STONE);
	public static final Block<BlockLogic> BLOCK_NETHER_COAL = plain("block_nether_coal", Materials.STONE);
	public static final Block<BlockLogic> ORE_NETHERCOAL_NETHERRACK = plain("ore_nethercoal_netherrack", Materials.NETHERRACK);
	public static final Block<BlockLogic> ORE_NETHERCOAL_BASALT = plain("ore_nethercoal_basalt", Materials.BASALT);
	public static final Block<BlockLogic> THERMAL_VENT = plain("thermal_vent", Materials.STONE);
	public static final Block<BlockLogic> RUBYGLASS_CRYSTAL = plain("rubyglass_crystal", Materials.GLASS);
	public static final Block<BlockLogic> RUBYGLASS_GROWTH = plain("rubyglass_growth", Materials.GLASS);
	public static final Block<BlockLogicRubyglass> RUBYGLASS_COLUMN = register("rubyglass_column", BlockLogicRubyglass::new);
	public static final Block<BlockLogicNodeRubyglass> RUBYGLASS_NODE = register("rubyglass_node", BlockLogicNodeRubyglass::new);
	public static final Block<BlockLogicFence> FENCE_PLANKS_OAK = register("fence_planks_oak", BlockLogicFence::new);
	public static final Block<BlockLogicFencePainted> FENCE_PLANKS_OAK_PAINTED = register("fence_planks_oak_painted", BlockLogicFencePainted::new);
	public static final Block<BlockLogicFenceChainlink> FENCE_CHAINLINK = register("fence_chainlink", block -> new BlockLogicFenceChainlink(block, Materials.METAL));
	public static final Block<BlockLogicFenceSteel> FENCE_STEEL = register("fence_steel", block -> new BlockLogicFenceSteel(block, Materials.STEEL));
	public static final Block<BlockLogicMushroom> MUSHROOM_BROWN = register("mushroom_brown", BlockLogicMushroom::new);
	public static final Block<BlockLogicMushroom> MUSHROOM_RED = register("mushroom_red", BlockLogicMushroom::new);
	public static final Block<BlockLogicPumpkinRedstone> PUMPKIN_REDSTONE = register("pumpkin_redstone", BlockLogicPumpkinRedstone::new);
	public static final Block<BlockLogicRailDetector> RAIL_DETECTOR = register("rail_detector", BlockLogicRailDetector::new);
	public static final Block<BlockLogicTimer> TIMER = register("timer", BlockLogicTimer::new);
	public static final Block<BlockLogicPistonBase> PISTON_BASE = register("piston_base", block -> new BlockLogicPistonBase(block, PistonCommon.TYPE_NORMAL, 12, 0, 0, null, Double.NaN));
	public static final Block<BlockLogicPistonBase> PISTON_BASE_STICKY = register("piston_base_sticky", block -> new BlockLogicPistonBase(block, PistonCommon.TYPE_STICKY, 12, 1, 0, null, Double.NaN));
	public static final Block<BlockLogicPistonBase> PISTON_BASE_STEEL = register("piston_base_steel", block -> new BlockLogicPistonBase(block, PistonCommon.TYPE_STEEL, 24, 0, 24, EnumDropCause.PISTON_CRUSH, 1.0));
	public static final Block<BlockLogicPistonHead> PISTON_HEAD = register("piston_head", block -> new BlockLogicPistonHead(block, 0.25, 0.25));
	public static final Block<BlockLogicPistonHead> PISTON_HEAD_STEEL = register("piston_head_steel", block -> new BlockLogicPistonHead(block, 0.375, 0.375));
	public static final Block<BlockLogicPistonMoving> PISTON_MOVING = register("piston_moving", BlockLogicPistonMoving::new);
	public static final Block<BlockLogic> STONE = plain("stone", Materials.STONE);
	public static final Block<BlockLogic> BLOCK_CLAY = plain("block_clay", Materials.CLAY);
	public static final Block<BlockLogic> ORE_COAL_STONE = plain("ore_coal_stone", Materials.STONE);
	public static final Block<BlockLogic> ORE_IRON_STONE = plain("ore_iron_stone", Materials.STONE);
	public static final Block<BlockLogic> ORE_GOLD_STONE = plain("ore_gold_stone", Materials.STONE);
	public static final Block<BlockLogic> ORE_REDSTONE_STONE = plain("ore_redstone_stone", Materials.STONE);
	public static final Block<BlockLogic> ORE_DIAMOND_STONE = plain("ore_diamond_stone", Materials.STONE);
	public static final Block<BlockLogic> ORE_LAPIS_STONE = plain("ore_lapis_stone", Materials.STONE);
	// The blocks items place, light or change.
	public static final Block<BlockLogicRope> ROPE = register("rope", BlockLogicRope::new);
	public static final Block<BlockLogicLadder> LADDER_OAK = register("ladder_oak", BlockLogicLadder::new);
	public static final Block<BlockLogic> ALGAE = plain("algae", Materials.PLANT);
	public static final Block<BlockLogic> STATUE_BOTTOM = plain("statue_bottom", Materials.STONE);
	public static final Block<BlockLogic> STATUE_TOP = plain("statue_top", Materials.STONE);
	public static final Block<BlockLogicSign> SIGN = register("sign", BlockLogicSign::new);
	public static final Block<BlockLogicBrazier> BRAZIER_INACTIVE = register("brazier", block -> new BlockLogicBrazier(block, false));
	public static final Block<BlockLogic> ACTIVATOR = plain("activator", Materials.STONE);
	public static final Block<BlockLogicSapling> SAPLING_OAK = register("sapling_oak", BlockLogicSapling::new);
	public static final Block<BlockLogic> MESH = plain("mesh", Materials.METAL).withEntity(TileEntityMesh::new);
	public static final Block<BlockLogic> MESH_GOLD = plain("mesh_gold", Materials.GOLD).withEntity(TileEntityMeshGold::new);

	static {
		SIGN.withEntity(TileEntitySign::new);
		ACTIVATOR.withEntity(TileEntityActivator::new);
		TNT.setLogic(new BlockLogicTNT(TNT));
		BRAZIER_ACTIVE.setLogic(new BlockLogicBrazier(BRAZIER_ACTIVE, true));
	}

	static {
		FENCE_PLANKS_OAK.withTags(BlockTags.FENCES_CONNECT);
		FENCE_PLANKS_OAK_PAINTED.withTags(BlockTags.FENCES_CONNECT);
		FENCE_CHAINLINK.withTags(BlockTags.CHAINLINK_FENCES_CONNECT);
		FENCE_STEEL.withTags(BlockTags.CHAINLINK_FENCES_CONNECT);
		GRASS.withTags(BlockTags.GROWS_FLOWERS, BlockTags.PASSIVE_MOBS_SPAWN);
		GRASS_RETRO.withTags(BlockTags.GROWS_FLOWERS, BlockTags.PASSIVE_MOBS_SPAWN);
		DIRT.withTags(BlockTags.GROWS_FLOWERS);
		FLUID_WATER_FLOWING.withTags(BlockTags.IS_WATER);
		FLUID_WATER_STILL.withTags(BlockTags.IS_WATER);
		FLUID_LAVA_FLOWING.withTags(BlockTags.IS_LAVA);
		FLUID_LAVA_STILL.withTags(BlockTags.IS_LAVA);
		NETHERRACK.withTags(BlockTags.NETHER_SURFACE_BLOCK, BlockTags.INFINITE_BURN);
		SULFUR.withTags(BlockTags.INFINITE_BURN_SULFURIC);
		TALLGRASS.withTags(BlockTags.PLACE_OVERWRITES);
		DEADBUSH.withTags(BlockTags.PLACE_OVERWRITES);
		FIRE.withTags(BlockTags.PLACE_OVERWRITES);
		OBSIDIAN.withTags(BlockTags.PISTON_CRUSHING);
		BEDROCK.withTags(BlockTags.PISTON_CRUSHING);
	}

	static {
		// The ground the nether's features grow on and reshape.
		for (Block<?> block : new Block<?>[]{COBBLE_NETHERRACK, COBBLE_NETHERRACK_CRYSTALLINE, COBBLE_GLOOMSTONE, SOULSAND, BRIMSAND, BRIMSTONE, BRIMTHAW, BLOCK_ASH}) {
			block.withTags(BlockTags.NETHER_SURFACE_BLOCK);
		}
		// The small blocks nether features scatter on the ground stay only on a solid block.
		for (Block<BlockLogic> block : List.of(BONE_PILE, BOULDER_MAGMATIC, BOULDER_SULFURIC, SOUL_CATCHER)) {
			block.setLogic(new BlockLogicGroundDecoration(block, block.getMaterial()));
		}
	}

	public static boolean hasTag(@Nullable Block<?> block, @NotNull Tag<Block<?>> tag) {
		return block != null && block.hasTag(tag);
	}

	public static @Nullable Block<?> getBlock(int id) {
		return id >= 0 && id < blocksList.length ? blocksList[id] : null;
	}

	/** The block a user names, or null. */
	public static @Nullable Block<?> getBlock(@NotNull String name) {
		return byName.get(name);
	}

	public static @NotNull Iterable<Block<?>> all() {
		return byName.values();
	}
}
