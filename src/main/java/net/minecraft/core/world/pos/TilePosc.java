/*
 * Declares the read-only side of an integer block position: three coordinate accessors, indexed
 * and Axis-based lookup, and a family of add, sub and direction queries. Each query writes its
 * result into a caller-supplied TilePos dest and returns that dest, so callers choose whether to
 * allocate and may reuse one scratch object across many calls. Distance queries accept integer,
 * float, double, joml vector or entity inputs, each with a squared form that skips the square
 * root. The interface provides only two defaults: vec, which copies the coordinates into a new
 * joml Vector3i, and equals(TilePosc), which compares the coordinates through the accessors.
 */
package net.minecraft.core.world.pos;

import net.minecraft.core.entity.Entity;
import net.minecraft.core.util.helper.Axis;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.WorldSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector3dc;
import org.joml.Vector3fc;
import org.joml.Vector3i;
import org.joml.Vector3ic;

/**
 * Represents a read-only view of a three-dimensional position with integer precision.
 *
 * @see TilePos
 */
public interface TilePosc {
    /**
     * The x position.
     *
     * @return x value.
     */
    int x();

    /**
     * The y position.
     *
     * @return y value.
     */
    int y();

    /**
     * The z position.
     *
     * @return z value.
     */
    int z();

    /**
     * Gets the vector value of this TilePos.
     *
     * @return The vector representation of the tile pos.
     */
    default @NotNull Vector3ic vec() {
        // A new Vector3i is built on each call from the accessor values, so it is a snapshot:
        // later changes to a mutable TilePos do not reach it, and writing through a cast does not
        // change the position.
        return new Vector3i(x(), y(), z());
    }

    /**
     * Gets a component of this TilePosc, and returns it as an integer value.
     * Components index are ordered x, y, z, or 0, 1, 2
     *
     * @param component The component to fetch the value from.
     * @return The value of the component.
     * @throws IllegalArgumentException if component is outside valid bounds.
     */
    int get(int component);

    /**
     * Gets a component of this TilePosc, and returns it as an integer value.
     *
     * @param axis The axis to fetch the value from.
     * @return The value of the component.
     * @throws IllegalArgumentException if the axis is not X, Y or Z.
     */
    int get(@NotNull Axis axis);

    /**
     * Adds the value of the values (a, b, c) to this (x, y, z), and stores it in dest.
     *
     * @param a The value added to this x.
     * @param b The value added to this y.
     * @param c The value added to this z.
     * @param dest The destination to store the result.
     * @return dest for chaining.
     */
    @NotNull TilePos add(int a, int b, int c, @NotNull TilePos dest);

    /**
     * Adds the value of the argument values to this (x, y, z), and stores it in dest.
     *
     * @param v The vector added to this values. (Unchanged)
     * @param dest The destination to store the result.
     * @return dest for chaining.
     */
    @NotNull TilePos add(@NotNull Vector3ic v, @NotNull TilePos dest);

    /**
     * Adds the value of a direction to this (x, y, z), and stores it in dest.
     *
     * @param dir The direction to take the values from. (Unchanged)
     * @param dest The destination to store the result.
     * @return dest for chaining.
     */
    @NotNull TilePos add(@NotNull Direction dir, @NotNull TilePos dest);

    /**
     * Adds the value of a side to this (x, y, z), and stores it in dest.
     *
     * @param side The side to take the values from. (Unchanged)
     * @param dest The destination to store the result.
     * @return dest for chaining.
     */
    @NotNull TilePos add(@NotNull Side side, @NotNull TilePos dest);

    /**
     * Subtracts the value of the values (a, b, c) to this (x, y, z), and stores it in dest.
     *
     * @param a The value to subtracts to this x.
     * @param b The value to subtracts to this y.
     * @param c The value to subtracts to this z.
     * @param dest The destination to store the result.
     * @return dest for chaining.
     */
    @NotNull TilePos sub(int a, int b, int c, @NotNull TilePos dest);

    /**
     * Subtracts the value of the argument values to this (x, y, z), and stores it in dest.
     *
     * @param v The vector subtracted from this values. (Unchanged)
     * @param dest The destination to store the result.
     * @return dest for chaining.
     */
    @NotNull TilePos sub(@NotNull Vector3ic v, @NotNull TilePos dest);

    /**
     * Subtracts the value of a direction to this (x, y, z), and stores it in dest.
     *
     * @param dir The direction to take the values from. (Unchanged)
     * @param dest The destination to store the result.
     * @return dest for chaining.
     */
    @NotNull TilePos sub(@NotNull Direction dir, @NotNull TilePos dest);

    /**
     * Subtracts the value of a side to this (x, y, z), and stores it in dest.
     *
     * @param side The side to take the values from. (Unchanged)
     * @param dest The destination to store the result.
     * @return dest for chaining.
     */
    @NotNull TilePos sub(@NotNull Side side, @NotNull TilePos dest);

    /**
     * Gets the distance from a TilePosc to this (x, y, z).
     *
     * @param pos The TilePosc to take the values from. (Unchanged)
     * @return The distance as a double.
     */
    double distance(@NotNull TilePosc pos);

    /**
     * Gets the distance from a Vector3fc to this (x, y, z).
     *
     * @param v The vector to take the values from. (Unchanged)
     * @return The distance as a double.
     */
    double distance(@NotNull Vector3fc v);

    /**
     * Gets the distance from a Vector3dc to this (x, y, z).
     *
     * @param v The vector to take the values from. (Unchanged)
     * @return The distance as a double.
     */
    double distance(@NotNull Vector3dc v);

    /**
     * Gets the distance from a Entity to this (x, y, z).
     *
     * @param e The Entity to take the values from. (Unchanged)
     * @return The distance as a double.
     */
    double distance(@NotNull Entity e);

    /**
     * Gets the distance from a the values (a, b, c) to this (x, y, z).
     *
     * @param a The value to take the values from. (Unchanged)
     * @param b The value to take the values from. (Unchanged)
     * @param c The value to take the values from. (Unchanged)
     * @return The distance as a double.
     */
    double distance(int a, int b, int c);

    /**
     * Gets the distance from a the values (a, b, c) to this (x, y, z).
     *
     * @param a The value to take the values from. (Unchanged)
     * @param b The value to take the values from. (Unchanged)
     * @param c The value to take the values from. (Unchanged)
     * @return The distance as a double.
     */
    double distance(float a, float b, float c);

    /**
     * Gets the distance from a the values (a, b, c) to this (x, y, z).
     *
     * @param a The value to take the values from. (Unchanged)
     * @param b The value to take the values from. (Unchanged)
     * @param c The value to take the values from. (Unchanged)
     * @return The distance as a double.
     */
    double distance(double a, double b, double c);

    /**
     * Gets the distance from a TilePosc to this (x, y, z), with the power of 2.
     *
     * @param pos The TilePosc to take the values from. (Unchanged)
     * @return The distance as a double, squared.
     */
    double distanceSquared(@NotNull TilePosc pos);

    /**
     * Gets the distance from a Vector3fc to this (x, y, z), with the power of 2.
     *
     * @param v The vector to take the values from. (Unchanged)
     * @return The distance as a double, squared.
     */
    double distanceSquared(@NotNull Vector3fc v);

    /**
     * Gets the distance from a Vector3dc to this (x, y, z), with the power of 2.
     *
     * @param v The vector to take the values from. (Unchanged)
     * @return The distance as a double, squared.
     */
    double distanceSquared(@NotNull Vector3dc v);

    /**
     * Gets the distance from a Entity to this (x, y, z), with the power of 2.
     *
     * @param e The Entity to take the values from. (Unchanged)
     * @return The distance as a double, squared.
     */
    double distanceSquared(@NotNull Entity e);

    /**
     * Gets the distance from a the values (a, b, c) to this (x, y, z), with the power of 2.
     *
     * @param a The value to take the values from. (Unchanged)
     * @param b The value to take the values from. (Unchanged)
     * @param c The value to take the values from. (Unchanged)
     * @return The distance as a double, squared.
     */
    double distanceSquared(int a, int b, int c);

    /**
     * Gets the distance from a the values (a, b, c) to this (x, y, z), with the power of 2.
     *
     * @param a The value to take the values from. (Unchanged)
     * @param b The value to take the values from. (Unchanged)
     * @param c The value to take the values from. (Unchanged)
     * @return The distance as a double, squared.
     */
    double distanceSquared(float a, float b, float c);

    /**
     * Gets the distance from a the values (a, b, c) to this (x, y, z), with the power of 2.
     *
     * @param a The value to take the values from. (Unchanged)
     * @param b The value to take the values from. (Unchanged)
     * @param c The value to take the values from. (Unchanged)
     * @return The distance as a double, squared.
     */
    double distanceSquared(double a, double b, double c);

    /**
     * Returns true if this block position is within the world's bounds.
     *
     * @param source The world source
     * @return Returns true if this block position is within the world's bounds
     */
    boolean inBounds(@NotNull WorldSource source);

    /**
     * Returns true if this TilePosc equals (a, b, c).
     *
     * @param a The x value to check. (Unchanged)
     * @param b The y value to check. (Unchanged)
     * @param c The z value to check. (Unchanged)
     * @return True if this position equals (a, b, c)
     */
    boolean equals(int a, int b, int c);

    /**
     * Returns the position relative to the vertical element of the direction. (0, +y, 0)
     *
     * @param dest The destination to store the result.
     * @return dest for chaining.
     */
    @NotNull TilePos up(@NotNull TilePos dest);

    /**
     * Returns the position relative to the vertical element of the direction. (0, -y, 0)
     *
     * @param dest The destination to store the result.
     * @return dest for chaining.
     */
    @NotNull TilePos down(@NotNull TilePos dest);

    /**
     * Returns the position relative to the horizontal element of the direction. (0, 0, -z)
     *
     * @param dest The destination to store the result.
     * @return dest for chaining.
     */
    @NotNull TilePos north(@NotNull TilePos dest);

    /**
     * Returns the position relative to the horizontal element of the direction. (0, 0, +z)
     *
     * @param dest The destination to store the result.
     * @return dest for chaining.
     */
    @NotNull TilePos south(@NotNull TilePos dest);

    /**
     * Returns the position relative to the horizontal element of the direction. (-x, 0, 0)
     *
     * @param dest The destination to store the result.
     * @return dest for chaining.
     */
    @NotNull TilePos west(@NotNull TilePos dest);

    /**
     * Returns the position relative to the horizontal element of the direction. (+x, 0, 0)
     *
     * @param dest The destination to store the result.
     * @return dest for chaining.
     */
    @NotNull TilePos east(@NotNull TilePos dest);

    /**
     * Returns true if this TilePosc equals a TilePosc.
     *
     * @param tilePos The TilePosc to compare. (Unchanged)
     * @return True if the tile pos equals the argument.
     */
    default boolean equals(@Nullable TilePosc tilePos) {
        // A null argument is not equal, rather than failing on the accessor calls below. This
        // method overloads rather than overrides Object.equals, so Java picks it at compile time
        // only when the argument's static type is TilePosc or a subtype of it.
        if (tilePos == null) {
            return false;
        }
        // Compares the coordinates through the accessors, not the fields, so positions from
        // different TilePosc implementations compare equal whenever x, y and z all match; (1, 2,
        // 3) against (1, 2, 4) is false at the z check.
        return
                this.x() == tilePos.x() &&
                        this.y() == tilePos.y() &&
                        this.z() == tilePos.z();
    }
}
