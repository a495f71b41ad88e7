/*
 * Creative inventory menu that appends a 6x6 grid of display slots after the inherited slots and
 * fills them from a filtered view of the shared creativeContents list. searchPage rebuilds that
 * filtered list and resets to page 0, while the page methods only move the page; both end in
 * updatePage, which pads the list, recomputes maxPage, clamps the page, copies that page's stacks
 * into the slots and reports page and search text to the player.
 */
package net.minecraft.core.player.inventory.menu;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.core.item.ItemStack;
import net.minecraft.core.lang.I18n;
import net.minecraft.core.player.inventory.CreativeMenuContents;
import net.minecraft.core.player.inventory.container.ContainerInventory;
import net.minecraft.core.player.inventory.slot.SlotCreative;

public class MenuInventoryCreative extends MenuInventory {
	public static final int CREATIVE_COLUMNS = 6;
	public static final int CREATIVE_PAGE_SIZE = 6 * 6;

	public int page =  0;
	public int maxPage;

	protected int creativeSlotsStart;

	protected List<ItemStack> searchedItems = new ArrayList<>();
	public String searchText = "";

	public MenuInventoryCreative(ContainerInventory inventory) {
		super(inventory);

		// Index of the first creative slot; updatePage addresses the grid relative to it.
		this.creativeSlotsStart = this.slots.size();
		for (int i = 0; i < CREATIVE_PAGE_SIZE; ++i) {
			int x = i % MenuInventoryCreative.CREATIVE_COLUMNS;
			int y = i / MenuInventoryCreative.CREATIVE_COLUMNS;
			// Slot i sits at column i % 6, row i / 6; i = 7 lands at (202, 48). Needs
			// creativeContents to hold at least 36 entries, or get throws.
			this.addSlot(new SlotCreative(creativeSlotsStart + i, 184 + x * 18, 30 + y * 18, MenuInventoryCreative.creativeContents.get(i)));
		}

		this.searchPage("");
	}

	public void setInventoryStatus(int page, String searchText) {
		searchText = searchText == null ? "" : searchText;

		if (!Objects.equals(this.searchText, searchText)) {
			// A changed search wins and resets to page 0, ignoring the requested page.
			this.searchPage(searchText);
		} else if (this.page != page) {
			// Only the upper bound is clamped, later in updatePage.
			this.page = page;
			this.updatePage();
		}
	}

	public void lastPage() {
		if (this.page == 0) {
			return;
		}

		this.page -= 1;
		this.updatePage();
	}

	public void nextPage() {
		if (this.page == this.maxPage) {
			return;
		}

		this.page += 1;
		this.updatePage();
	}

	public void jumpToFirstCreativePage() {
		if (this.page <= 0) {
			return;
		}

		this.page = 0;
		this.updatePage();
	}

	public void jumpToLastCreativePage() {
		if (this.page >= this.maxPage) {
			return;
		}

		this.page = this.maxPage;
		this.updatePage();
	}

	public void searchPage(String search) {
		if (search == null) {
			search = "";
		}

		this.searchText = search;
		this.page = 0;

		this.refillSearchedItemsMatchingCurrentQuery();
		this.updatePage();
	}

	private void refillSearchedItemsMatchingCurrentQuery() {
		this.searchedItems.clear();

		I18n i18n = I18n.getInstance();
		String needle = this.searchText.toLowerCase();

		int itemsCount = creativeContents.size();
		for (int i = 0; i < itemsCount; ++i) {
			ItemStack stack = creativeContents.get(i);

			if (stack == null) {
				// Null gaps are kept only when unfiltered, preserving the list's layout; a search
				// drops them.
				if (this.searchText.isEmpty()) {
					this.searchedItems.add(null);
				}

				continue;
			}

			// Case-insensitive substring match on the translated name; an empty needle matches
			// every stack.
			if (i18n.translateKey(stack.getItemKey() + ".name").toLowerCase().contains(needle)) {
				this.searchedItems.add(stack);
			}
		}
	}

	protected void updatePage() {
		int size = this.searchedItems.size();

		if (size > 0) {
			// Pads to a whole number of pages: 40 items leave rem 4, so 32 nulls bring it to 72,
			// and a later call adds none.
			int rem = size % CREATIVE_PAGE_SIZE;
			if (rem != 0) {
				for (int pad = 0; pad < CREATIVE_PAGE_SIZE - rem; pad++) {
					this.searchedItems.add(null);
				}
			}
		}

		size = this.searchedItems.size();

		// 72 items give 2, then 1 since it divides evenly; an empty list gives -1, raised to 0
		// below.
		this.maxPage = size / CREATIVE_PAGE_SIZE;
		if (size % CREATIVE_PAGE_SIZE == 0) {
			--this.maxPage;
		}

		if (this.maxPage == -1) {
			this.maxPage = 0;
		}

		if (this.page > this.maxPage) {
			this.page = this.maxPage;
		}

		for (int i = 0; i < CREATIVE_PAGE_SIZE; ++i) {
			int idx = i + this.page * CREATIVE_PAGE_SIZE;
			if (idx >= size) {
				((SlotCreative) this.slots.get(this.creativeSlotsStart + i)).item = null;
			} else {
				((SlotCreative) this.slots.get(this.creativeSlotsStart + i)).item = this.searchedItems.get(idx);
			}
		}

		this.inventory.player.updateCreativeInventory(this.page, this.searchText);
	}

	public String getSearchText() {
		return this.searchText;
	}

	@Override
	public int getHotbarSlotId(int number) {
		// Hotbar number n maps to slot id n + 35, so 0 gives 35.
		return number + 8 + 27;
	}

	/**
	 * Static and filled once at class load, so every menu instance shares and reads the same list.
	 */
	public static List<ItemStack> creativeContents = new ArrayList<>();

	static {
		CreativeMenuContents.populate(creativeContents);
	}
}
