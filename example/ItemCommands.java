/*
 * The item jobs of the start: give the player a stack, use the held stack in the air, on a block's
 * side, on an entity or through an activator, show the inventory, turn and move the player, and
 * put mobs into the world to use items on. Each use runs the held item's own class.
 */
import java.util.Locale;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.IPaintable;
import net.minecraft.core.block.entity.TileEntityActivator;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.entity.animal.MobButterfly;
import net.minecraft.core.entity.animal.MobFireflyCluster;
import net.minecraft.core.entity.animal.MobSheep;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.Item;
import net.minecraft.core.item.ItemDye;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.DyeColor;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;

/**
 * Holds the item jobs, which are registered as lambdas over the Example's world and player.
 */
public final class ItemCommands {
	private ItemCommands() {
	}

	public static void register(Example example) {
		World world = example.world;
		Player player = example.player;
		// Unlike EntityCommands.item, the name is looked up exactly as typed, without
		// lower-casing.
		example.add("give", "give <item> [count] [meta]  - put a stack of an item (or a block's item) in the player's hand", a -> {
			Item item = Items.get(Example.arg(a, 0));
			if (item == null) throw new IllegalArgumentException("unknown item: " + a[0]);
			// The count defaults to 1 and the meta to 0. The new stack replaces whatever the held
			// slot had before.
			player.inventory.setCurrentItem(new ItemStack(item, a.length > 1 ? Example.integer(a, 1) : 1, a.length > 2 ? Example.integer(a, 2) : 0));
			example.out.println("holding " + player.getHeldItem());
		});
		example.add("use", "use [<x> <y> <z> <side> [x hit] [y hit]]  - use the held stack in the air, or on a block's side", a -> {
			ItemStack stack = held(player);
			boolean used;
			if (a.length == 0) {
				// onUse returns the stack to hold afterwards. The use counts as done only when
				// that is a different object from the one passed in.
				ItemStack after = stack.getItem().onUse(stack, world, player);
				used = after != stack;
				player.inventory.setCurrentItem(after);
			} else {
				// The hit offsets default to 0.5, the middle of the face, when they are not given.
				used = useOnBlock(world, player, stack, Example.pos(a, 0), Example.named(Side.class, a, 3), a.length > 4 ? Example.number(a, 4) : 0.5, a.length > 5 ? Example.number(a, 5) : 0.5);
				// The same stack object goes back into the held slot, so any change the use made
				// to it is what the player now holds.
				player.inventory.setCurrentItem(stack);
			}
			example.out.println((used ? "used" : "not used") + ", holding " + describe(player.getHeldItem()));
		});
		example.add("useon", "useon <entity index>  - use the held stack on an entity (its index in the entities list)", a -> {
			ItemStack stack = held(player);
			int index = Example.integer(a, 0);
			// Unlike resave, this job checks the index itself and reports a bad one with its own
			// message.
			if (index < 0 || index >= world.loadedEntityList.size()) throw new IllegalArgumentException("no entity " + index);
			Entity entity = world.loadedEntityList.get(index);
			// Because of the short-circuit, useOnEntity is never called for an entity that is not
			// a Mob, and that case counts as not used.
			boolean used = entity instanceof Mob mob && stack.getItem().useOnEntity(stack, player, mob);
			player.inventory.setCurrentItem(stack);
			example.out.println((used ? "used on " : "not used on ") + entity + ", holding " + describe(player.getHeldItem()));
		});
		example.add("dispense", "dispense <x> <y> <z> <direction>  - put an activator there facing the direction and fire the held stack through it", a -> {
			ItemStack stack = held(player);
			TilePos pos = Example.pos(a, 0);
			// The activator is placed with the direction's id as its data. The cast on the next
			// line needs the tile entity there to be an activator.
			world.setBlockTypeDataNotify(pos, Blocks.ACTIVATOR, Example.direction(a, 3).id);
			((TileEntityActivator) world.getTileEntity(pos)).activate(stack);
			player.inventory.setCurrentItem(stack);
			example.out.println("activator holds " + describe(player.getHeldItem()));
		});
		example.add("inventory", "inventory  - show the player's held slot, stacks and armor", a -> {
			example.out.println("held slot " + player.inventory.currentItem + ": " + describe(player.getHeldItem()));
			ItemStack[] main = player.inventory.mainInventory;
			for (int i = 0; i < main.length; i++) {
				// Empty slots are skipped, and so is the held slot, which was already printed
				// above.
				if (main[i] != null && i != player.inventory.currentItem) example.out.println("slot " + i + ": " + main[i]);
			}
			ItemStack[] armor = player.inventory.armorInventory;
			for (int i = 0; i < armor.length; i++) {
				if (armor[i] != null) example.out.println("armor " + i + ": " + armor[i]);
			}
		});
		example.add("player", "player <yaw> <pitch> [<x> <y> <z>] [sneak|stand]  - turn the player, move it, make it sneak", a -> {
			player.yRot = (float) Example.number(a, 0);
			player.xRot = (float) Example.number(a, 1);
			// Moving the player needs all five numbers. With only three or four arguments, the
			// player is turned but not moved.
			if (a.length >= 5) player.setPos(Example.number(a, 2), Example.number(a, 3), Example.number(a, 4));
			// Only the last argument is checked. For example, "player 90 0 sneak" turns the player
			// and sets sneaking. With "player 90 0" the last argument is "0", so sneaking stays as
			// it was.
			String last = a[a.length - 1];
			if (last.equals("sneak") || last.equals("stand")) player.sneaking = last.equals("sneak");
			example.out.println(player + (player.isSneaking() ? " sneaking" : "") + ", yaw " + player.yRot + ", pitch " + player.xRot);
		});
		example.add("spawn", "spawn <sheep|firefly|butterfly> <x> <y> <z> [colour]  - put a mob into the world", a -> {
			// The mob name must match one of the three names exactly, in lower case.
			Mob mob = switch (Example.arg(a, 0)) {
				case "sheep" -> new MobSheep(world);
				case "firefly" -> {
					MobFireflyCluster firefly = new MobFireflyCluster(world);
					// The colour is optional at index 4, after the three coordinates.
					if (a.length > 4) firefly.setColor(Example.named(MobFireflyCluster.FireflyColor.class, a, 4));
					yield firefly;
				}
				case "butterfly" -> {
					MobButterfly butterfly = new MobButterfly(world);
					if (a.length > 4) butterfly.setColor(butterflyColor(a[4]));
					yield butterfly;
				}
				default -> throw new IllegalArgumentException("unknown mob: " + a[0] + ", one of sheep, firefly, butterfly");
			};
			// The coordinates are raw doubles and are not centred on a tile.
			mob.setPos(Example.number(a, 1), Example.number(a, 2), Example.number(a, 3));
			world.entityJoinedWorld(mob);
			// The printed index is the one useon takes.
			example.out.println("entity " + world.loadedEntityList.indexOf(mob) + ": " + mob);
		});
	}

	private static ItemStack held(Player player) {
		ItemStack stack = player.getHeldItem();
		if (stack == null) throw new IllegalArgumentException("the player holds nothing, try give");
		return stack;
	}

	private static String describe(ItemStack stack) {
		return stack == null ? "nothing" : stack.toString();
	}

	private static int butterflyColor(String name) {
		for (MobButterfly.ButterflyEntry entry : MobButterfly.colorEntries.values()) {
			// The typed name is lower-cased before comparing, so "Blue" and "blue" find the same
			// entry, if there is one.
			if (entry.name().equals(name.toLowerCase(Locale.ROOT))) return entry.id();
		}
		throw new IllegalArgumentException("unknown butterfly colour: " + name);
	}

	/**
	 * The host's click on a block: a paintable block takes the colour of a dye and spends it;
	 * otherwise the held item's own code runs.
	 */
	private static boolean useOnBlock(World world, Player player, ItemStack stack, TilePos pos, Side side, double xHit, double yHit) {
		Block<?> block = world.getBlockType(pos);
		// When a dye meets a paintable block, the block is coloured from the dye's metadata and
		// one dye is spent. The item's own onUseOnBlock never runs in that case.
		if (stack.getItem() instanceof ItemDye && block.getLogic() instanceof IPaintable paintable) {
			paintable.setColor(world, pos, DyeColor.colorFromItemMeta(stack.getMetadata()));
			stack.consumeItem(player);
			return true;
		}
		// In every other case, the result is whatever the held item's own onUseOnBlock returns.
		return stack.getItem().onUseOnBlock(stack, world, player, pos, side, xHit, yHit);
	}
}
