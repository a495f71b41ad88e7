/*
 * Stand-in for the host's item registry: the items the project names, with ids above the blocks',
 * each of the project's item classes registered for the item it stands for, and the block items
 * of blocks that place in their own way. An item is found by its typed name.
 */
package net.minecraft.core.item;

import net.minecraft.core.block.BlockLogic;
import net.minecraft.core.block.BlockLogicLadder;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.item.block.ItemBlockAlgae;
import net.minecraft.core.item.block.ItemBlockLadder;
import net.minecraft.core.item.block.ItemBlockLayer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Items {
	private Items() {
	}

	public static final Item RUBYGLASS = new Item("rubyglass", 16384);
	public static final ItemSlimeball SLIMEBALL = new ItemSlimeball("slimeball", "core:item/slimeball", 16385);
	public static final Item INGOT_STEEL_CRUDE = new Item("ingot_steel_crude", 16386);
	public static final ItemDye DYE = new ItemDye("dye", "core:item/dye", 16387);
	public static final ItemJar JAR = new ItemJar("jar", "core:item/jar", 16388);
	public static final ItemFireStriker TOOL_FIRESTRIKER = new ItemFireStriker("fire_striker", "core:item/fire_striker", 16389);
	public static final ItemQuiverEndless ARMOR_QUIVER_ENDLESS = new ItemQuiverEndless("quiver_endless", "core:item/quiver_endless", 16390);
	public static final ItemRope ROPE = new ItemRope("rope", "core:item/rope", 16391, Blocks.ROPE);
	public static final ItemStatue STATUE = new ItemStatue("statue", "core:item/statue", 16392, Blocks.STATUE_BOTTOM, Blocks.STATUE_TOP);
	public static final Item LANTERN_FIREFLY_GREEN = new Item("lantern_firefly_green", 16393);
	public static final Item LANTERN_FIREFLY_ORANGE = new Item("lantern_firefly_orange", 16394);
	public static final Item LANTERN_FIREFLY_BLUE = new Item("lantern_firefly_blue", 16395);
	public static final Item LANTERN_FIREFLY_RED = new Item("lantern_firefly_red", 16396);
	public static final Item JAR_BUTTERFLY_BLUE = new Item("jar_butterfly_blue", 16397);
	public static final Item JAR_BUTTERFLY_ORANGE = new Item("jar_butterfly_orange", 16398);
	public static final Item JAR_BUTTERFLY_PINK = new Item("jar_butterfly_pink", 16399);
	public static final Item JAR_BUTTERFLY_SILVER = new Item("jar_butterfly_silver", 16400);

	// Block items under their blocks' ids, replacing the plain ones.
	public static final ItemBlockLadder<BlockLogicLadder> LADDER_OAK = new ItemBlockLadder<>(Blocks.LADDER_OAK);
	public static final ItemBlockAlgae<BlockLogic> ALGAE = new ItemBlockAlgae<>(Blocks.ALGAE);
	public static final ItemBlockLayer<BlockLogic> LAYER_ASH = new ItemBlockLayer<>(Blocks.LAYER_ASH);

	/** The item a user names: an item's name first, then a block's. */
	public static @Nullable Item get(@NotNull String name) {
		Item found = null;
		for (Item item : Item.itemsList) {
			if (item != null && item.getKey().equals(name) && (found == null || item.id >= 16384)) {
				found = item;
			}
		}
		return found;
	}
}
