/*
 * Defines a fixed set of shared Material instances, each built once during class initialization.
 * Each one constructs a Material or one of its gas, liquid, decoration or portal subtypes with a
 * MaterialColor, then chains property calls, and the chain's final result is what the constant
 * holds. Related constants repeat the same chain, so most stone-like and metal-like entries differ
 * only in their color argument.
 */
package net.minecraft.core.block.material;

import org.jetbrains.annotations.NotNull;

public final class Materials {

    /**
     * The private constructor and the final class together keep this a holder of constants with no
     * instances.
     */
    private Materials() {}

    /**
     * AIR uses the gas subtype with MaterialColor.none; FIRE below has the same constructor
     * arguments and differs only by calling destroyOnPush.
     */
    @NotNull
    public static final Material AIR = new MaterialGas(MaterialColor.none);
    @NotNull
    public static final Material GRASS = new Material(MaterialColor.grass);
    @NotNull
    public static final Material DIRT = new Material(MaterialColor.dirt);
    @NotNull
    public static final Material WOOD = new Material(MaterialColor.wood).flammable();

    /**
     * Each stone-like entry from here through GLOOMSTONE, plus DIAMOND, LAPIS, OLIVINE and QUARTZ,
     * uses the same chain: conductivity -5, setAsStone and notAlwaysDestroyable. Only the color
     * differs, so changing one of these properties for the whole group means editing every such
     * line.
     */
    @NotNull
    public static final Material STONE = new Material(MaterialColor.stone).setConductivity(-5).setAsStone().notAlwaysDestroyable();
    @NotNull
    public static final Material BASALT = new Material(MaterialColor.basalt).setConductivity(-5).setAsStone().notAlwaysDestroyable();
    @NotNull
    public static final Material LIMESTONE = new Material(MaterialColor.limestone).setConductivity(-5).setAsStone().notAlwaysDestroyable();
    @NotNull
    public static final Material GRANITE = new Material(MaterialColor.granite).setConductivity(-5).setAsStone().notAlwaysDestroyable();
    @NotNull
    public static final Material PERMAFROST = new Material(MaterialColor.permafrost).setConductivity(-5).setAsStone().notAlwaysDestroyable();
    @NotNull
    public static final Material MARBLE = new Material(MaterialColor.marble).setConductivity(-5).setAsStone().notAlwaysDestroyable();
    @NotNull
    public static final Material SLATE = new Material(MaterialColor.slate).setConductivity(-5).setAsStone().notAlwaysDestroyable();
    @NotNull
    public static final Material NETHERRACK = new Material(MaterialColor.netherrack).setConductivity(-5).setAsStone().notAlwaysDestroyable();
    @NotNull
    public static final Material GLOOMSTONE = new Material(MaterialColor.gloomstone).setConductivity(-5).setAsStone().notAlwaysDestroyable();
    /**
     * The metal-like entries METAL, IRON, GOLD and STEEL share conductivity 20 with setAsMetal and
     * notAlwaysDestroyable, instead of the stone chain's -5 and setAsStone.
     */
    @NotNull
    public static final Material METAL = new Material(MaterialColor.metal).setConductivity(20).setAsMetal().notAlwaysDestroyable();

    @NotNull
    public static final Material DIAMOND = new Material(MaterialColor.diamond).setConductivity(-5).setAsStone().notAlwaysDestroyable();
    @NotNull
    public static final Material IRON = new Material(MaterialColor.iron).setConductivity(20).setAsMetal().notAlwaysDestroyable();
    @NotNull
    public static final Material GOLD = new Material(MaterialColor.gold).setConductivity(20).setAsMetal().notAlwaysDestroyable();
    @NotNull
    public static final Material LAPIS = new Material(MaterialColor.lapis).setConductivity(-5).setAsStone().notAlwaysDestroyable();
    @NotNull
    public static final Material OLIVINE = new Material(MaterialColor.olivine).setConductivity(-5).setAsStone().notAlwaysDestroyable();
    @NotNull
    public static final Material QUARTZ = new Material(MaterialColor.quartz).setConductivity(-5).setAsStone().notAlwaysDestroyable();
    @NotNull
    public static final Material STEEL = new Material(MaterialColor.steel).setConductivity(20).setAsMetal().notAlwaysDestroyable();
    /**
     * WATER and ACID both use the liquid subtype with conductivity 5 and destroyOnPush. LAVA uses
     * the same subtype but never calls setConductivity, so it keeps whatever value Material starts
     * with.
     */
    @NotNull
    public static final Material WATER = (new MaterialLiquid(MaterialColor.water)).setConductivity(5).destroyOnPush();
    @NotNull
    public static final Material LAVA = (new MaterialLiquid(MaterialColor.fire)).destroyOnPush();
    @NotNull
    public static final Material LEAVES = (new Material(MaterialColor.plant)).flammable().notSolidBlocking().destroyOnPush();
    @NotNull
    public static final Material PLANT = (new MaterialDecoration(MaterialColor.plant)).destroyOnPush().replaceable();
    /**
     * SPONGE and CLOTH share MaterialColor.wool, but only CLOTH is made flammable; SPONGE has no
     * property calls at all.
     */
    @NotNull
    public static final Material SPONGE = (new Material(MaterialColor.wool));
    @NotNull
    public static final Material CLOTH = (new Material(MaterialColor.wool)).flammable();
    @NotNull
    public static final Material FIRE = (new MaterialGas(MaterialColor.none)).destroyOnPush();
    @NotNull
    public static final Material SAND = (new Material(MaterialColor.sand));
    @NotNull
    public static final Material SOUL_SAND = (new Material(MaterialColor.paintedBrown));
    @NotNull
    public static final Material DECORATION = (new MaterialDecoration(MaterialColor.none)).destroyOnPush();
    /**
     * At -20, GLASS has the lowest conductivity set in this class, and it is also not
     * solid-blocking.
     */
    @NotNull
    public static final Material GLASS = (new Material(MaterialColor.none)).setConductivity(-20).notSolidBlocking();
    @NotNull
    public static final Material EXPLOSIVE = (new Material(MaterialColor.fire)).flammable().notSolidBlocking();
    @NotNull
    public static final Material CORAL = (new Material(MaterialColor.plant)).destroyOnPush();
    @NotNull
    public static final Material ICE = (new Material(MaterialColor.ice)).notSolidBlocking();
    /**
     * TOP_SNOW and TOP_ASH are decoration-based layers that are replaceable and not
     * solid-blocking. Their full-block counterparts, SNOW and ASH below, keep only
     * notAlwaysDestroyable.
     */
    @NotNull
    public static final Material TOP_SNOW = (new MaterialDecoration(MaterialColor.snow)).replaceable().notSolidBlocking().notAlwaysDestroyable().destroyOnPush();
    @NotNull
    public static final Material SNOW = (new Material(MaterialColor.snow)).notAlwaysDestroyable();
    @NotNull
    public static final Material TOP_ASH = (new MaterialDecoration(MaterialColor.ash)).replaceable().notSolidBlocking().notAlwaysDestroyable().destroyOnPush();
    @NotNull
    public static final Material ASH = (new Material(MaterialColor.ash)).notAlwaysDestroyable();
    @NotNull
    public static final Material CACTUS = (new Material(MaterialColor.plant)).notSolidBlocking().destroyOnPush();
    @NotNull
    public static final Material CLAY = (new Material(MaterialColor.clay));
    @NotNull
    public static final Material VEGETABLE = (new Material(MaterialColor.plant)).destroyOnPush();
    /**
     * PORTAL is the only entry that calls notPushable, unlike the many entries that call
     * destroyOnPush.
     */
    @NotNull
    public static final Material PORTAL = (new MaterialPortal(MaterialColor.none)).notPushable();
    @NotNull
    public static final Material CAKE = (new Material(MaterialColor.none)).destroyOnPush();
    @NotNull
    public static final Material WEB = (new Material(MaterialColor.wool)).notAlwaysDestroyable().destroyOnPush();
    @NotNull
    public static final Material PISTON = (new Material(MaterialColor.stone));
    @NotNull
    public static final Material MOSS = (new Material(MaterialColor.grass)).flammable().notAlwaysDestroyable();
    /**
     * WOOD_WET is built with MaterialColor.grass rather than wood, and unlike WOOD it is not
     * flammable; its only property call sets conductivity to 5.
     */
    @NotNull
    public static final Material WOOD_WET = new Material(MaterialColor.grass).setConductivity(5);
    @NotNull
    public static final Material ACID = (new MaterialLiquid(MaterialColor.paintedYellow)).setConductivity(5).destroyOnPush();
}
