/*
 * The start's world jobs: sets, shows and breaks blocks in the stand-in world, powers positions,
 * sets light, spawns and removes minecarts, uses bone meal, picks up, places and drops a carried
 * block, ticks the world, lists the materials,
 * runs the neighbour update patterns and shows what the world source's defaults answer.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogic;
import net.minecraft.core.block.BlockLogicFence;
import net.minecraft.core.block.BlockLogicFenceThin;
import net.minecraft.core.block.BlockLogicFlower;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.block.material.Materials;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.entity.vehicle.EntityMinecart;
import net.minecraft.core.enums.EnumDropCause;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.util.helper.DyeColor;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.NeighborUpdates;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.ICarriable;
import net.minecraft.core.world.ICarrySource;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;

/**
 * Every handler here is static and reads its arguments from the string array its command receives.
 */
public final class WorldCommands {
	private WorldCommands() {
	}

	/**
	 * Binds each command name to its help text and handler on the given Example. The handlers
	 * capture its world, so they act on that world whenever a command runs later. The carry
	 * commands share one holder player and one carried slot created below, so pickup has to run
	 * before place or drop.
	 */
	public static void register(Example example) {
		World world = example.world;
		// The block name is argument 0 and the position starts at argument 1, so the optional meta
		// or facing comes after the three coordinates.
		example.add("set", "set <block> <x> <y> <z> [meta or facing]  - set a block, telling its neighbours", a -> set(example, a));
		example.add("show", "show <x> <y> <z>  - show a position: block, meta, tile entity and what its logic computes", a -> example.out.println(describe(world, Example.pos(a, 0))));
		example.add("region", "region <x1> <y1> <z1> <x2> <y2> <z2>  - show every block in a box", a -> region(example, a));
		example.add("power", "power <x> <y> <z>  - give a signal at a position", a -> world.setPowered(Example.pos(a, 0), true));
		example.add("unpower", "unpower <x> <y> <z>  - take the signal away", a -> world.setPowered(Example.pos(a, 0), false));
		example.add("light", "light <x> <y> <z> <level>  - set the light at a position", a -> world.setLight(Example.pos(a, 0), Example.integer(a, 3)));
		example.add("break", "break <x> <y> <z> <cause>  - break a block with a drop cause and print its drops", a -> breakBlock(example, a));
		example.add("bonemeal", "bonemeal <x> <y> <z>  - use bone meal on a block", a -> bonemeal(example, a));
		example.add("cart", "cart <x> <y> <z>  - put a minecart on a position", a -> {
			TilePos p = Example.pos(a, 0);
			// The cart is centred on the cell in x and z and raised 0.35 above its floor. For
			// example, position 2 64 -3 gives 2.5, 64.35, -2.5.
			world.entityJoinedWorld(new EntityMinecart(world, p.x + 0.5, p.y + 0.35, p.z + 0.5));
		});
		// Only minecarts inside this one box are found and removed: ±3e7 in x and z and ±1000 in
		// y.
		example.add("uncart", "uncart  - remove every minecart", a -> world.getEntitiesWithinAABB(EntityMinecart.class, new org.joml.primitives.AABBd(-3e7, -1e3, -3e7, 3e7, 1e3, 3e7)).forEach(Entity::remove));
		example.add("tick", "tick [n] [random]  - tick the world n times, with random ticks if asked", a -> {
			// With no arguments the world ticks once. A count of zero or less runs no ticks but
			// still prints the time.
			int n = a.length > 0 ? Example.integer(a, 0) : 1;
			// Random ticks are on only when the second argument is exactly "random", and then for
			// every one of the n ticks. Any other word leaves them off.
			for (int i = 0; i < n; i++) world.tick(a.length > 1 && a[1].equals("random"));
			example.out.println("time " + world.getTotalWorldTime());
		});
		example.add("materials", "materials  - print the properties of each material", a -> materials(example));
		example.add("notify", "notify <d1|d2|d2shell|dn|dnshell|capsule> <x> <y> <z> [radius or direction]  - run a neighbour update pattern and list the positions told", a -> notify(example, a));
		// A single player does the carrying. Pickup and drop move it onto the given cell, while
		// place uses wherever it was last put.
		Player holder = new Player(world);
		// A one-element array, so the lambdas below can replace what is carried. Null means
		// nothing is carried.
		ICarriable[] carried = new ICarriable[1];
		example.add("pickup", "pickup <x> <y> <z>  - pick up the block there, as a carry source gives it, standing on it", a -> {
			TilePos p = Example.pos(a, 0);
			holder.setPos(p.x + 0.5, p.y, p.z + 0.5);
			// Only blocks whose logic is an ICarrySource can be picked up. The pattern binds that
			// logic for the next line, and anything else throws before the carried slot is
			// touched.
			if (!(world.getBlockType(p).getLogic() instanceof ICarrySource source)) throw new IllegalArgumentException(world.getBlockType(p) + " cannot be carried");
			carried[0] = source.pickup(world, holder, p);
			example.out.println("carrying " + carried[0]);
		});
		example.add("place", "place <x> <y> <z> <side>  - place what is carried against a block's side", a -> {
			if (carried[0] == null) throw new IllegalArgumentException("carrying nothing");
			TilePos p = Example.pos(a, 0);
			// The side is read by name from argument 3, after the coordinates. The hit point on
			// that face is always its centre, 0.5, 0.5.
			boolean placed = carried[0].tryPlace(world, holder, p.x, p.y, p.z, Example.named(Side.class, a, 3), 0.5, 0.5);
			// Only a successful placement clears the slot, so a failed place can be tried again
			// with the same carried block.
			if (placed) carried[0] = null;
			example.out.println(placed ? "placed" : "not placed");
		});
		example.add("drop", "drop <x> <y> <z>  - drop what is carried, standing there", a -> {
			if (carried[0] == null) throw new IllegalArgumentException("carrying nothing");
			TilePos p = Example.pos(a, 0);
			holder.setPos(p.x + 0.5, p.y, p.z + 0.5);
			carried[0].drop(world, holder);
			// Dropping always empties the slot, whatever drop did.
			carried[0] = null;
		});
		example.add("source", "source <x> <y> <z>  - what the world source's default queries answer at a position", a -> source(example, a));
	}

	static Block<?> block(String name) {
		// The name is lower-cased before lookup, so argument case does not matter. An unknown name
		// throws instead of returning null.
		Block<?> block = Blocks.getBlock(name.toLowerCase(Locale.ROOT));
		if (block == null) throw new IllegalArgumentException("unknown block: " + name);
		return block;
	}

	/** A meta value, or a direction name standing for its id. */
	static int meta(String[] a, int i) {
		// With no argument at index i the meta is 0.
		if (a.length <= i) return 0;
		// An argument starting with a letter is read as a direction name and its id is used.
		// Anything else, including a leading minus sign, goes through the integer parser.
		return Character.isLetter(a[i].charAt(0)) ? Example.direction(a, i).id : Example.integer(a, i);
	}

	private static void set(Example example, String[] a) {
		TilePos pos = Example.pos(a, 1);
		example.world.setBlockTypeDataNotify(pos, block(Example.arg(a, 0)), meta(a, 4));
		// The position is described after the set and the neighbour notification, so the line
		// shows what the position holds afterwards.
		example.out.println(describe(example.world, pos));
	}

	/**
	 * Builds a single line: coordinates, block and meta, then the tile entity if there is one.
	 * Extra facts are added only for the logic kinds that have them (fence joins, flower stay
	 * check, sides giving a signal), and the light value always closes the line.
	 */
	static String describe(World world, TilePos pos) {
		Block<?> block = world.getBlockType(pos);
		BlockLogic logic = block.getLogic();
		StringBuilder s = new StringBuilder(pos.x + " " + pos.y + " " + pos.z + ": " + block + " meta " + world.getBlockData(pos));
		TileEntity tileEntity = world.getTileEntity(pos);
		if (tileEntity != null) s.append(", ").append(tileEntity);
		List<String> joins = new ArrayList<>();
		// Only the four horizontal sides are asked, in this fixed order, so joins read north,
		// south, west, east.
		for (Side side : new Side[]{Side.NORTH, Side.SOUTH, Side.WEST, Side.EAST}) {
			// The two fence logics are separate types, so each needs its own pattern test. A block
			// of neither kind adds nothing to joins.
			if (logic instanceof BlockLogicFence fence && fence.canConnectTo(world, pos, side)
				|| logic instanceof BlockLogicFenceThin thin && thin.canConnectTo(world, pos, side)) {
				joins.add(side.name().toLowerCase(Locale.ROOT));
			}
		}
		// Either fence kind prints its joins even when the list is empty, so an unconnected fence
		// shows an empty list.
		if (logic instanceof BlockLogicFence || logic instanceof BlockLogicFenceThin) s.append(", joins ").append(joins);
		if (logic instanceof BlockLogicFlower) s.append(", can stay ").append(logic.canStay(world, pos));
		if (logic.isSignalSource()) {
			List<String> sides = new ArrayList<>();
			// Unlike the fence check, every side in Side.sides is asked here.
			for (Side side : Side.sides) {
				if (logic.isEmittingSignal(world, pos, side)) sides.add(side.name().toLowerCase(Locale.ROOT));
			}
			s.append(", signal on ").append(sides);
		}
		s.append(", light ").append(world.getFullBlockLightValue(pos));
		return s.toString();
	}

	private static void region(Example example, String[] a) {
		TilePos from = Example.pos(a, 0), to = Example.pos(a, 3);
		// The box is walked from its top layer down, then by z and x ascending. Min and max are
		// taken per axis, so corner order does not matter: corners 0 5 0 and 1 4 0 print y 5
		// before y 4.
		for (int y = Math.max(from.y, to.y); y >= Math.min(from.y, to.y); y--) {
			for (int z = Math.min(from.z, to.z); z <= Math.max(from.z, to.z); z++) {
				for (int x = Math.min(from.x, to.x); x <= Math.max(from.x, to.x); x++) {
					TilePos pos = new TilePos(x, y, z);
					// Air is skipped, so a box of only air prints nothing.
					if (!example.world.isAirBlock(pos)) example.out.println(describe(example.world, pos));
				}
			}
		}
	}

	private static void breakBlock(Example example, String[] a) {
		TilePos pos = Example.pos(a, 0);
		World world = example.world;
		Block<?> block = world.getBlockType(pos);
		// The drops are computed before the block is removed, from its current data and tile
		// entity. The drop cause is read by name from argument 3.
		ItemStack[] drops = block.getBreakResult(world, Example.named(EnumDropCause.class, a, 3), world.getBlockData(pos), world.getTileEntity(pos));
		// The position is set to air with neighbours notified. The drops are only printed here.
		world.setBlockTypeNotify(pos, Blocks.AIR);
		// A null result prints "nothing" rather than an empty list.
		example.out.println("broke " + block + ", drops " + (drops == null ? "nothing" : java.util.Arrays.toString(drops)));
	}

	private static void bonemeal(Example example, String[] a) {
		TilePos pos = Example.pos(a, 0);
		// Bone meal is white dye. The printed remainder of this 64-stack shows whether the block's
		// logic took any from it.
		ItemStack stack = new ItemStack(Items.DYE.id, 64, DyeColor.WHITE.itemMeta);
		// No player is passed, and the use hits the top face at its centre.
		boolean used = example.world.getBlockType(pos).getLogic().onBonemealUsed(stack, null, example.world, pos, Side.TOP, 0.5, 0.5);
		example.out.println("bone meal " + (used ? "used" : "not used") + ", " + stack.stackSize + " left");
	}

	private static void materials(Example example) throws IllegalAccessException {
		// getFields returns public fields, inherited ones included.
		for (Field field : Materials.class.getFields()) {
			// Only static fields are printed: a lower-cased name, then the value's string form.
			if (Modifier.isStatic(field.getModifiers())) example.out.println(field.getName().toLowerCase(Locale.ROOT) + " " + field.get(null));
		}
	}

	private static void notify(Example example, String[] a) {
		World world = example.world;
		TilePos pos = Example.pos(a, 1);
		// The world's record of notified positions is cleared first, so the list shows only this
		// pattern's updates.
		world.notifiedPositions.clear();
		switch (Example.arg(a, 0)) {
			case "d1" -> NeighborUpdates.diamondD1(world, pos, null);
			case "d2" -> NeighborUpdates.diamondD2(world, pos, null);
			case "d2shell" -> NeighborUpdates.diamondD2Shell(world, pos, null);
			// The radius for the n-sized patterns comes from argument 4, after the coordinates.
			case "dn" -> NeighborUpdates.diamondDn(Example.integer(a, 4), world, pos, null);
			case "dnshell" -> NeighborUpdates.diamondDnShell(Example.integer(a, 4), world, pos, null);
			// The capsule pattern takes a direction name from argument 4.
			case "capsule" -> NeighborUpdates.diamondD2SingleDir(Example.direction(a, 4), world, pos, null);
			default -> throw new IllegalArgumentException("unknown pattern: " + a[0]);
		}
		List<String> told = new ArrayList<>();
		// Each recorded position is printed as an offset from the origin, in the list's order. For
		// example, the cell directly above prints 0,1,0.
		for (TilePos p : world.notifiedPositions) told.add((p.x - pos.x) + "," + (p.y - pos.y) + "," + (p.z - pos.z));
		example.out.println(told.size() + " positions told (offsets): " + String.join(" ", told));
	}

	private static void source(Example example, String[] a) {
		World world = example.world;
		TilePos pos = Example.pos(a, 0);
		// Mixes the coordinate-based and TilePos-based world queries at one position, so both
		// kinds of lookup can be compared. The entity checks are asked for the plain Entity class.
		example.out.println("block id " + world.getBlockId(pos.x, pos.y, pos.z) + ", block " + world.getBlock(pos.x, pos.y, pos.z)
			+ ", meta " + world.getBlockMetadata(pos.x, pos.y, pos.z) + ", fence logic " + world.getBlockLogic(pos, BlockLogicFence.class)
			+ ", suffocates " + world.shouldBlockSuffocateEntities(pos, Entity.class) + ", pushes " + world.shouldBlockPushEntities(pos, Entity.class)
			+ ", boosts minecarts " + world.canBlockBoostMinecarts(pos) + ", normal cube " + world.isBlockNormalCube(pos.x, pos.y, pos.z));
	}
}
