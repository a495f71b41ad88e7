/*
 * Temporary stand-in, for this branch only, for the project's butterfly
 * (src/main/java/net/minecraft/core/entity/animal/MobButterfly.java), which another branch brings
 * into the build. It lies outside the entity folder so that the pom's entity exclude does not
 * reach it and it shadows the project's file; delete this file when that branch lands. A mob of a
 * colour entry whose jar item a jar turns it into, caught whole, which removes it from the world.
 */
package net.minecraft.core.entity.animal;

import it.unimi.dsi.fastutil.ints.Int2ObjectArrayMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import java.util.function.Supplier;

import net.minecraft.core.entity.ICapturable;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.item.Item;
import net.minecraft.core.item.ItemJar;
import net.minecraft.core.item.Items;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;

public class MobButterfly extends Mob implements ICapturable.Singular {
	public static final Int2ObjectMap<ButterflyEntry> colorEntries = new Int2ObjectArrayMap<>();

	public static final ButterflyEntry
		COLOR_BLUE = addEntry(0, "blue", () -> Items.JAR_BUTTERFLY_BLUE),
		COLOR_ORANGE = addEntry(1, "orange", () -> Items.JAR_BUTTERFLY_ORANGE),
		COLOR_PINK = addEntry(2, "pink", () -> Items.JAR_BUTTERFLY_PINK),
		COLOR_SILVER = addEntry(3, "silver", () -> Items.JAR_BUTTERFLY_SILVER);

	private static ButterflyEntry addEntry(int id, String name, Supplier<Item> jarItem) {
		ButterflyEntry entry = new ButterflyEntry(id, name, jarItem);
		colorEntries.put(id, entry);
		return entry;
	}

	private int color;

	public MobButterfly(World world) {
		super(world);
		setSize(0.5F, 0.5F);
	}

	public int getColor() {
		return this.color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	@Override
	public boolean isSelectable() {
		return false;
	}

	@Override
	public boolean canBeCapturedBy(@NotNull Item item) {
		return item instanceof ItemJar;
	}

	@Override
	public void onSingularCaptured() {
		remove();
	}

	@Override
	public String toString() {
		return super.toString() + " " + colorEntries.get(this.color).name();
	}

	public record ButterflyEntry(int id, @NotNull String name, @NotNull Supplier<@NotNull Item> jarItemLazy) {
		public @NotNull Item jarItem() {
			return this.jarItemLazy.get();
		}
	}
}
