/*
 * The start's menu jobs: sends a translatable message through bytes and reads it back, and runs
 * the player's creative menu: opening it, searching, paging, and printing the page's grid.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;
import java.util.List;
import java.util.Objects;
import java.util.function.BiConsumer;

import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.lang.I18n;
import net.minecraft.core.net.command.TextFormatting;
import net.minecraft.core.net.handler.PacketHandler;
import net.minecraft.core.net.packet.PacketMessageTranslatable;
import net.minecraft.core.player.inventory.container.ContainerInventory;
import net.minecraft.core.player.inventory.menu.MenuInventoryCreative;
import net.minecraft.core.player.inventory.slot.SlotCreative;

/**
 * Holds the message round trip and the creative-menu jobs. The menu jobs share one open menu
 * between calls.
 */
public final class MenuCommands {
	private MenuCommands() {
	}

	public static void register(Example example) {
		example.add("message", "message <key or #id> [status] [format=<colour>[+bold][+italic][+underline]] [arg ...]  - write a translatable message to bytes and read it back", a -> message(example, a));
		// This player is separate from the Example's player. The creative menu is built for it,
		// and page reports its creative page and search text.
		Player player = new Player(example.world);
		// A one-element array lets the lambdas share and replace the open menu. It stays null
		// until "creative" runs.
		MenuInventoryCreative[] menu = new MenuInventoryCreative[1];
		example.add("creative", "creative  - open the creative menu for the player", a -> {
			// Each "creative" builds a new menu, so any earlier search and page are dropped.
			menu[0] = new MenuInventoryCreative(new ContainerInventory(player));
			page(example, menu[0]);
		});
		// All arguments are joined with single spaces. With no arguments the search text is empty.
		menuJob(example, menu, "search", "search [text]  - search the creative menu by name (no text: show all)", (m, a) -> m.searchPage(String.join(" ", a)));
		menuJob(example, menu, "page", "page <next|prev|first|last|number>  - move the creative menu's page (a number is sent as the player's menu status)", (m, a) -> {
			switch (Example.arg(a, 0)) {
				case "next" -> m.nextPage();
				// "prev" calls lastPage, while "last" calls jumpToLastCreativePage.
				case "prev" -> m.lastPage();
				case "first" -> m.jumpToFirstCreativePage();
				case "last" -> m.jumpToLastCreativePage();
				default -> {
					// Pages are typed from 1 and sent 0-based, keeping the current search text.
					// For example, "page 3" calls setInventoryStatus(2, text).
					if (Example.integer(a, 0) < 1) throw new IllegalArgumentException("no page " + a[0] + ", pages start at 1");
					m.setInventoryStatus(Example.integer(a, 0) - 1, m.getSearchText());
				}
			}
		});
	}

	/** Adds a job on the open creative menu that prints the page after it runs. */
	private static void menuJob(Example example, MenuInventoryCreative[] menu, String name, String usage, BiConsumer<MenuInventoryCreative, String[]> job) {
		example.add(name, usage, a -> {
			// Every menu job needs an open menu; it refuses before the job runs if none is open.
			if (menu[0] == null) throw new IllegalArgumentException("no creative menu open, try creative");
			job.accept(menu[0], a);
			page(example, menu[0]);
		});
	}

	private static void page(Example example, MenuInventoryCreative menu) {
		Player player = menu.inventory.player;
		// menu.page and maxPage are 0-based, so both are printed plus one. The player's stored
		// page and search text are printed beside them for comparison.
		example.out.println("page " + (menu.page + 1) + " of " + (menu.maxPage + 1) + ", search '" + menu.getSearchText() + "' (player told page " + player.creativePage + ", '" + player.creativeSearchText + "')");
		// The grid is the last 36 slots, printed a row of six a line ("-" an empty slot); empty rows
		// are left out.
		StringBuilder row = new StringBuilder();
		boolean filled = false;
		for (int i = 0; i < MenuInventoryCreative.CREATIVE_PAGE_SIZE; i++) {
			// The slot index counts back from the end of the slot list. For example, with 81 slots
			// and a page size of 36, grid cell 0 is slot 45. The cast requires those slots to be
			// SlotCreative.
			ItemStack stack = ((SlotCreative) menu.slots.get(menu.slots.size() - MenuInventoryCreative.CREATIVE_PAGE_SIZE + i)).item;
			row.append(" ").append(stack == null ? "-" : stack);
			filled |= stack != null;
			// A row ends when i mod the column count equals the column count minus one. With six
			// columns that is at i = 5, 11, 17 and so on.
			if (i % MenuInventoryCreative.CREATIVE_COLUMNS == MenuInventoryCreative.CREATIVE_COLUMNS - 1) {
				if (filled) example.out.println(" " + row);
				// The buffer and the filled flag are reset after each row, whether or not the row
				// was printed.
				row.setLength(0);
				filled = false;
			}
		}
	}

	private static void message(Example example, String[] a) throws IOException {
		String key = Example.arg(a, 0);
		int i = 1;
		byte type = PacketMessageTranslatable.TYPE_CHAT;
		TextFormatting.Base format = null;
		// The optional words have a fixed order: "status" must come right after the key, then
		// "format=". Everything after them becomes the message arguments.
		if (i < a.length && a[i].equals("status")) {
			type = PacketMessageTranslatable.TYPE_STATUS;
			i++;
		}
		if (i < a.length && a[i].startsWith("format=")) {
			format = format(a[i++].substring("format=".length()));
		}
		String[] args = Arrays.copyOfRange(a, i, a.length);

		PacketMessageTranslatable sent;
		if (key.startsWith("#")) {
			// A key such as "#12" sends id 12 directly, without checking it against the key map. A
			// number that does not fit a short throws NumberFormatException, which prints as an
			// error.
			sent = new PacketMessageTranslatable(format, Short.parseShort(key.substring(1)), type, args);
		} else {
			try {
				sent = new PacketMessageTranslatable(format, key, type, args);
			} catch (AssertionError e) {
				// Assertions are on (as in the tests): the constructor refuses a key without an id.
				throw new IllegalArgumentException("assertion failed: '" + key + "' has no id");
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The packet is written to memory and read into a fresh packet, so the two printed lines
		// compare what was sent with what came back.
		sent.write(new DataOutputStream(bytes));
		PacketMessageTranslatable received = new PacketMessageTranslatable();
		received.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));

		example.out.println("sent     " + describe(sent));
		example.out.println("received " + describe(received));
		example.out.println(bytes.size() + " bytes (estimated " + sent.getEstimatedSize() + "), equal: "
			+ (sent.key == received.key && sent.type == received.type && Objects.equals(sent.format, received.format) && Arrays.equals(sent.args, received.args)));
		received.handlePacket(new PacketHandler() {
			@Override
			public void handleTranslatableMessage(PacketMessageTranslatable packet) {
				// An id given with "#" can fall outside the key map, so the range is checked
				// before the lookup.
				if (packet.key < 0 || packet.key >= PacketMessageTranslatable.ID2KEY_MAP.length) {
					example.out.println("handled: no key has id " + packet.key);
					return;
				}
				// The cast passes the arguments as the varargs array itself rather than as a
				// single element.
				String text = I18n.getInstance().translateKeyAndFormat(PacketMessageTranslatable.ID2KEY_MAP[packet.key], (Object[]) packet.args);
				example.out.println("handled: " + (packet.type == PacketMessageTranslatable.TYPE_STATUS ? "status" : "chat") + " '" + text + "'");
			}
		});
	}

	private static String describe(PacketMessageTranslatable packet) {
		boolean known = packet.key >= 0 && packet.key < PacketMessageTranslatable.ID2KEY_MAP.length;
		return "id " + packet.key + " (" + (known ? PacketMessageTranslatable.ID2KEY_MAP[packet.key] : "no key") + ") type " + packet.type
			+ " format " + packet.format + " args " + Arrays.toString(packet.args);
	}

	private static TextFormatting.Base format(String text) {
		// The text is lower-cased and split on "+". For example, "Red+Bold" gives ["red", "bold"].
		String[] parts = text.toLowerCase(Locale.ROOT).split("\\+");
		TextFormatting color = null;
		// Every text-formatting id from 0 to 15 is tried, and a later match overwrites an earlier
		// one.
		for (int id = 0; id < 16; id++) {
			if (TextFormatting.get(id).name.equals(parts[0])) color = TextFormatting.get(id);
		}
		if (color == null) throw new IllegalArgumentException("unknown colour: " + parts[0]);
		List<String> styles = Arrays.asList(parts).subList(1, parts.length);
		// containsAll lets a style repeat, as in "red+bold+bold", but rejects any word that is not
		// one of the three styles.
		if (!List.of("bold", "italic", "underline").containsAll(styles)) throw new IllegalArgumentException("unknown style in " + text);
		return new TextFormatting.Base(color, styles.contains("bold"), styles.contains("italic"), styles.contains("underline"));
	}
}
