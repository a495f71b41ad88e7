/*
 * Tests of the menu jobs: the translatable message sent through bytes and read back, the creative
 * menu's search and paging through the start, the message's byte layout and the page clamping.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import net.minecraft.core.entity.player.Player;
import net.minecraft.core.net.command.TextFormatting;
import net.minecraft.core.net.packet.PacketMessageTranslatable;
import net.minecraft.core.player.inventory.container.ContainerInventory;
import net.minecraft.core.player.inventory.menu.MenuInventoryCreative;
import org.junit.jupiter.api.Test;

class MenuTest {
	static String run(String input) {
		return HelpersTest.run(input);
	}

	/** The creative list's page count, from what is registered. */
	static int pages() {
		// Rounds the entry count up to whole pages of 36 and never goes below one page. For
		// example, 37 entries give (37 + 35) / 36 = 2 pages, and an empty list gives 0, which is
		// raised to 1.
		return Math.max(1, (MenuInventoryCreative.creativeContents.size() + 35) / 36);
	}

	/**
	 * Two messages run in one script. The first has a status type and four placeholder arguments,
	 * and it comes back equal after the byte trip. The second has no type and no arguments, and it
	 * is handled as chat.
	 */
	@Test
	void messageComesBackEqualAndTranslated() {
		String out = run("message messages.teleport status format=red+bold+underline Alex 1 64 2\nmessage messages.world.saved");
		assertTrue(out.contains("type 1 format red+bold+underline args [Alex, 1, 64, 2]\n18 bytes (estimated 72), equal: true\n"
			+ "handled: status 'Moved Alex to 1, 64, 2'\n"), out);
		assertTrue(out.endsWith("args []\n4 bytes (estimated 4), equal: true\nhandled: chat 'World saved'\n"), out);
	}

	/**
	 * The teleport message keeps only its first four arguments. The read-back packet therefore
	 * differs from the sent one ("equal: false") but still translates. A key with no id fails when
	 * it is sent, and a raw id of -1 is refused when it is handled.
	 */
	@Test
	void extraArgumentsAreDroppedAndUnknownKeysRefused() {
		String out = run("message messages.teleport a b c d e\nmessage messages.none x\nmessage #-1 x");
		assertTrue(out.contains("received id " + PacketMessageTranslatable.KEY2ID_MAP.getShort("messages.teleport") + " (messages.teleport) type 0 format null args [a, b, c, d]\n"), out);
		assertTrue(out.contains("equal: false\nhandled: chat 'Moved a to b, c, d'\nerror: assertion failed: 'messages.none' has no id\n"), out);
		assertTrue(out.endsWith("handled: no key has id -1\n"), out);
	}

	/**
	 * Splitting on lines that start with "page " puts the text before the first such line in
	 * element 0. Element 2 is then the view after "page next", and elements 3 and 4 follow the two
	 * searches.
	 */
	@Test
	void searchFiltersAndResetsToTheFirstPage() {
		String out = run("creative\npage next\nsearch STONE\nsearch");
		String[] pagesShown = out.split("(?m)^page ");
		assertTrue(pagesShown[2].startsWith("2 of " + pages()), out);
		// A search goes back to the first page. Shown pages count from 1, while the value given to
		// the player counts from 0. The upper-case query still matches lower-case item names.
		assertTrue(pagesShown[3].startsWith("1 of 1, search 'STONE' (player told page 0, 'STONE')"), out);
		assertTrue(pagesShown[3].contains("1xcobble_stone@0 1xcobble_stone_mossy@0") && !pagesShown[3].contains("dirt"), out);
		// An empty search brings back the full list, including dirt.
		assertTrue(pagesShown[4].startsWith("1 of " + pages() + ", search ''") && pagesShown[4].contains("1xdirt@0"), out);
	}

	/**
	 * Moving before the first page or past the last leaves the page where it was. Element 5
	 * follows "page first" and shows bedrock at the start of the list.
	 */
	@Test
	void pagingMovesAndStopsAtTheEnds() {
		String out = run("creative\npage prev\npage last\npage next\npage first");
		String[] pagesShown = out.split("(?m)^page ");
		assertTrue(pagesShown[2].startsWith("1 of "), out);
		assertTrue(pagesShown[3].startsWith(pages() + " of ") && pagesShown[4].startsWith(pages() + " of "), out);
		assertTrue(pagesShown[5].startsWith("1 of ") && pagesShown[5].contains("1xbedrock@0"), out);
	}

	@Test
	void messageByteLayout() throws Exception {
		String long300 = "x".repeat(300);
		// The second argument is 300 characters long, so the test can check how a length above 255
		// is written.
		PacketMessageTranslatable packet = new PacketMessageTranslatable(new TextFormatting.Base(TextFormatting.LIME, true, false, false), "messages.give", PacketMessageTranslatable.TYPE_STATUS, "ab", long300);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		packet.write(new DataOutputStream(bytes));
		byte[] b = bytes.toByteArray();
		short id = PacketMessageTranslatable.KEY2ID_MAP.getShort("messages.give");
		assertEquals("messages.give", PacketMessageTranslatable.ID2KEY_MAP[id]);
		// The key's id takes the first two bytes, high byte first.
		assertEquals(id, (short) ((b[0] << 8) | (b[1] & 0xFF)));
		assertEquals((byte) 0x81, b[2]);
		assertEquals(16 | 5, (b[3] << 8) | b[4]);
		assertEquals(2, b[5]);
		assertEquals(2, b[6]);
		// The test expects 2 at bytes 5 and 6 and 255 at byte 7, and the text starts at byte 8.
		assertEquals(255, b[7] & 0xFF);
		assertEquals('a', b[8]);
		// The eight header bytes are followed by one byte per character: 2 for "ab" and 255 for
		// the long argument. The 300 characters therefore arrive as 255.
		assertEquals(8 + 2 + 255, b.length);
	}

	/**
	 * Asking for page 99 clamps to the last page, counted from 0. The menu also passes the clamped
	 * value on to the player.
	 */
	@Test
	void statusPageIsClampedToTheLastPage() {
		Player player = new Player();
		MenuInventoryCreative menu = new MenuInventoryCreative(new ContainerInventory(player));
		menu.setInventoryStatus(99, "");
		assertEquals(pages() - 1, menu.maxPage);
		assertEquals(menu.maxPage, menu.page);
		assertEquals(menu.maxPage, player.creativePage);
	}
}
