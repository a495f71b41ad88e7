/*
 * The start's entity jobs: spawns falling blocks, homing items, butterflies and item entities,
 * moves the player, sets a gold mesh's filter, and saves and reloads an entity or a tile entity
 * through NBT.
 */
import java.util.Locale;

import com.mojang.nbt.tags.CompoundTag;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.block.entity.TileEntityDispatcher;
import net.minecraft.core.block.entity.TileEntityMeshGold;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.EntityFallingBlock;
import net.minecraft.core.entity.EntityItem;
import net.minecraft.core.entity.EntityItemHoming;
import net.minecraft.core.entity.animal.MobButterfly;
import net.minecraft.core.item.Item;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;

public final class EntityCommands {
	private EntityCommands() {
	}

	/**
	 * Each job below is a lambda that captures this one world, so every command acts on the
	 * Example's shared world and player. Tile positions are whole numbers, and the spawns add 0.5
	 * to x and z to put the entity at the centre of the tile.
	 */
	public static void register(Example example) {
		World world = example.world;
		example.add("fall", "fall <block> <x> <y> <z> [meta]  - a falling block of a block (with a new tile entity where it has one)", a -> {
			Block<?> block = WorldCommands.block(Example.arg(a, 0));
			TilePos p = Example.pos(a, 1);
			// The position takes arguments 1 to 3, so the optional meta is read from index 4. The
			// new entity starts at the tile's centre on all three axes and gets its own tile
			// entity from the block.
			EntityFallingBlock falling = new EntityFallingBlock(world, p.x + 0.5, p.y + 0.5, p.z + 0.5, block.id(), WorldCommands.meta(a, 4), block.createTileEntity());
			// No block was ever placed at p by this command, so the entity is marked as having
			// already removed one.
			falling.hasRemovedBlock = true;
			spawn(example, falling);
		});
		example.add("homing", "homing <item> <x> <y> <z>  - a homing item flying toward the player", a -> {
			TilePos p = Example.pos(a, 1);
			// The item name is argument 0 and the position is arguments 1 to 3. The Example's
			// player is passed to the entity along with a one-item stack.
			spawn(example, new EntityItemHoming(world, p.x + 0.5, p.y + 0.5, p.z + 0.5, new ItemStack(item(Example.arg(a, 0))), example.player));
		});
		example.add("item", "item <item> <x> <y> <z> [count]  - drop an item entity", a -> {
			TilePos p = Example.pos(a, 1);
			// The count is optional at index 4 and defaults to 1. Whatever dropItem returns is
			// printed as it stands.
			example.out.println("spawned " + world.dropItem(p.x + 0.5, p.y + 0.5, p.z + 0.5, new ItemStack(item(Example.arg(a, 0)), a.length > 4 ? Example.integer(a, 4) : 1)));
		});
		example.add("butterfly", "butterfly <x> <y> <z>  - a butterfly", a -> {
			TilePos p = Example.pos(a, 0);
			MobButterfly butterfly = new MobButterfly(world);
			// Only x and z are centred, so the butterfly stands at the bottom of the tile rather
			// than at its middle.
			butterfly.setPos(p.x + 0.5, p.y, p.z + 0.5);
			// spawnInit runs before the butterfly joins the world, so the line that spawn prints
			// shows its state after that call.
			butterfly.spawnInit();
			spawn(example, butterfly);
		});
		example.add("goto", "goto <x> <y> <z>  - move the player", a -> {
			// The coordinates are read as raw doubles, so the player lands exactly where typed,
			// with no tile centring.
			example.player.setPos(Example.number(a, 0), Example.number(a, 1), Example.number(a, 2));
			example.out.println(example.player);
		});
		example.add("filter", "filter <x> <y> <z> [item]  - set or clear a gold mesh's filter as the player", a -> {
			// The pattern binds mesh only when the tile entity is a gold mesh. A null tile entity
			// or any other type gets the error instead.
			if (!(world.getTileEntity(Example.pos(a, 0)) instanceof TileEntityMeshGold mesh)) throw new IllegalArgumentException("no gold mesh there");
			// With no fourth argument, null is passed, which clears the filter. The returned flag
			// decides which of the two messages prints.
			boolean changed = mesh.setFilterItem(example.player, a.length > 3 ? new ItemStack(item(a[3]), 1) : null);
			example.out.println((changed ? "filter now " : "filter unchanged: ") + mesh.filterItem);
		});
		example.add("entities", "entities  - list the entities with position and velocity", a -> {
			// The indices printed here are the ones that resave and useon expect.
			for (int i = 0; i < world.loadedEntityList.size(); i++) example.out.println(i + " " + describe(world.loadedEntityList.get(i)));
		});
		example.add("resave", "resave <entity index> | resave <x> <y> <z>  - save an entity or tile entity to NBT and load it back in its place", a -> {
			CompoundTag tag = new CompoundTag();
			// Three or more arguments select the tile-entity form. For example, "resave 0 64 0"
			// resaves a tile entity, while "resave 3" resaves entity 3 of the list.
			if (a.length >= 3) {
				TilePos p = Example.pos(a, 0);
				TileEntity old = world.getTileEntity(p);
				if (old == null) throw new IllegalArgumentException("no tile entity there");
				old.writeToNBT(tag);
				TileEntity loaded = TileEntityDispatcher.createAndLoadEntity(tag);
				// setTileEntity has not run yet at this point, so on failure the world still holds
				// the old tile entity.
				if (loaded == null) throw new IllegalArgumentException("cannot load " + old + " again, kept as it was");
				world.setTileEntity(p, loaded);
				example.out.println("saved " + tag + ", loaded " + loaded);
				return;
			}
			Entity old = world.loadedEntityList.get(Example.integer(a, 0));
			// The tag is written without the entity's id, so the type is rebuilt below from the
			// old object's class instead.
			old.saveWithoutId(tag);
			// This reflection needs a public constructor that takes a World. If there is none, the
			// exception goes to Example.execute, which prints it as an error line.
			Entity loaded = old.getClass().getConstructor(World.class).newInstance(world);
			loaded.load(tag);
			// The new entity replaces the old one at the same index, so the list's order and the
			// indices shown by "entities" stay the same.
			world.loadedEntityList.set(world.loadedEntityList.indexOf(old), loaded);
			example.out.println("saved " + tag + ", loaded " + describe(loaded));
		});
	}

	private static void spawn(Example example, Entity entity) {
		example.world.entityJoinedWorld(entity);
		example.out.println("spawned " + describe(entity));
	}

	/** An entity with its position and velocity, and a butterfly's colour. */
	static String describe(Entity entity) {
		// A butterfly's colour id is looked up in colorEntries, and the entry's name is added. Any
		// other entity prints only its own toString.
		return entity + (entity instanceof MobButterfly butterfly ? " colour " + MobButterfly.colorEntries.get(butterfly.getColor()).name() : "");
	}

	/** The item a user names by its key. */
	static Item item(String name) {
		// Lower-casing with Locale.ROOT makes "Stick" and "stick" name the same item whatever the
		// default locale is.
		Item item = Items.get(name.toLowerCase(Locale.ROOT));
		if (item == null) throw new IllegalArgumentException("unknown item: " + name);
		return item;
	}
}
