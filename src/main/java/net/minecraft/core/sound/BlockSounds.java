/*
 * Defines a fixed set of shared BlockSound instances, each built once at class load from two sound
 * key strings and two floats.
 */
package net.minecraft.core.sound;

/**
 * Declared abstract and holds only static constants, so nothing here creates an instance of it.
 */
public abstract class BlockSounds {
    public static final BlockSound DEFAULT = new BlockSound("step.stone", "step.stone", 1.0F, 1.0F);
    public static final BlockSound WOOD = new BlockSound("step.wood", "step.wood", 1.0F, 1.0F);
    public static final BlockSound GRAVEL = new BlockSound("step.gravel", "step.gravel", 1.0F, 1.0F);
    public static final BlockSound GRASS = new BlockSound("step.grass", "step.grass", 1.0F, 1.0F);
    /**
     * Same arguments as DEFAULT but a separate object, so a comparison with == tells the two
     * apart.
     */
    public static final BlockSound STONE = new BlockSound("step.stone", "step.stone", 1.0F, 1.0F);
    /**
     * Matches STONE except for the last float, 1.5F instead of 1.0F.
     */
    public static final BlockSound METAL = new BlockSound("step.stone", "step.stone", 1.0F, 1.5F);
    /**
     * The first key matches STONE; only the second key differs.
     */
    public static final BlockSound GLASS = new BlockSound("step.stone", "random.glass", 1.0F, 1.0F);
    public static final BlockSound CLOTH = new BlockSound("step.cloth", "step.cloth", 1.0F, 1.0F);
    public static final BlockSound SAND = new BlockSound("step.sand", "step.sand", 1.0F, 1.0F);
    public static final BlockSound FIRE = new BlockSound("", "random.fizz", 0.5F, 2.6F);
    public static final BlockSound PERMAFROST = new BlockSound("step.permafrost", "step.permafrost", 1.0F, 1.0F);
    public static final BlockSound ASH = new BlockSound("block.ash", "block.ash", 1.0F, 1.0F);
    public static final BlockSound SOULSAND = new BlockSound("step.soulsand", "step.soulsand", 1.0F, 1.0F);
    public static final BlockSound GLOOMSTONE = new BlockSound("step.gloomstone", "step.gloomstone", 1.0F, 1.0F);
    public static final BlockSound BRIMSTONE = new BlockSound("step.brimstone", "step.brimstone", 1.0F, 1.0F);
    public static final BlockSound CRYSTAL = new BlockSound("step.crystal", "step.crystal", 1.0F, 1.0F);

}
