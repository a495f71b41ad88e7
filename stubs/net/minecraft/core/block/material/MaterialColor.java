/*
 * Stand-in for the host's material colours: the named map colours that materials are built with.
 */
package net.minecraft.core.block.material;

public final class MaterialColor {
	/**
	 * Each colour keeps only a name, whereas the host's map colours also carry the actual colour
	 * value drawn on maps.
	 */
	public final String name;

	private MaterialColor(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return this.name;
	}

	public static final MaterialColor none = new MaterialColor("none");
	public static final MaterialColor grass = new MaterialColor("grass");
	public static final MaterialColor dirt = new MaterialColor("dirt");
	public static final MaterialColor wood = new MaterialColor("wood");
	public static final MaterialColor stone = new MaterialColor("stone");
	public static final MaterialColor basalt = new MaterialColor("basalt");
	public static final MaterialColor limestone = new MaterialColor("limestone");
	public static final MaterialColor granite = new MaterialColor("granite");
	public static final MaterialColor permafrost = new MaterialColor("permafrost");
	public static final MaterialColor marble = new MaterialColor("marble");
	public static final MaterialColor slate = new MaterialColor("slate");
	public static final MaterialColor netherrack = new MaterialColor("netherrack");
	public static final MaterialColor gloomstone = new MaterialColor("gloomstone");
	public static final MaterialColor metal = new MaterialColor("metal");
	public static final MaterialColor diamond = new MaterialColor("diamond");
	public static final MaterialColor iron = new MaterialColor("iron");
	public static final MaterialColor gold = new MaterialColor("gold");
	public static final MaterialColor lapis = new MaterialColor("lapis");
	public static final MaterialColor olivine = new MaterialColor("olivine");
	public static final MaterialColor quartz = new MaterialColor("quartz");
	public static final MaterialColor steel = new MaterialColor("steel");
	public static final MaterialColor water = new MaterialColor("water");
	public static final MaterialColor fire = new MaterialColor("fire");
	public static final MaterialColor plant = new MaterialColor("plant");
	public static final MaterialColor wool = new MaterialColor("wool");
	public static final MaterialColor sand = new MaterialColor("sand");
	public static final MaterialColor paintedBrown = new MaterialColor("paintedBrown");
	public static final MaterialColor ice = new MaterialColor("ice");
	public static final MaterialColor snow = new MaterialColor("snow");
	public static final MaterialColor ash = new MaterialColor("ash");
	public static final MaterialColor clay = new MaterialColor("clay");
	public static final MaterialColor paintedYellow = new MaterialColor("paintedYellow");
}
