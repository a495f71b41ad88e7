/*
 * Holds a mutable integer block coordinate in three public int fields, x, y and z, which callers
 * may read and write directly. Every add, sub and direction method that takes a dest computes its
 * result from this position's fields and writes it into dest through set, so dest may be this
 * object. Each no-dest overload passes this as dest, so it moves this position and returns it for
 * chaining. Distance, bounds, equality and hashing read the same three fields. Externalizable
 * support writes and reads them as three ints in x, y, z order.
 */
package net.minecraft.core.world.pos;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import net.minecraft.core.entity.Entity;
import net.minecraft.core.util.helper.Axis;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.MathHelper;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.WorldSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector3dc;
import org.joml.Vector3fc;
import org.joml.Vector3ic;

/**
 * A mutable version of {@link TilePosc}.
 */
public final class TilePos implements Externalizable, Cloneable, TilePosc {
    /**
     * The x position.
     */
    public int x;
    /**
     * The y position.
     */
    public int y;
    /**
     * The z position.
     */
    public int z;

    /**
     * Creates a TilePos with the value (0, 0, 0).
     */
    public TilePos() {
        // Externalizable deserialization needs a public no-argument constructor; the zero fields
        // are then overwritten by readExternal.
        x = 0;
        y = 0;
        z = 0;
    }

    /**
     * Creates a TilePos with the value (a, b, c).
     *
     * @param a Value substituted into x.
     * @param b Value substituted into y.
     * @param c Value substituted into z.
     */
    public TilePos(int a, int b, int c) {
        this.x = a;
        this.y = b;
        this.z = c;
    }

    /**
     * Creates a TilePos with the value of another TilePos.
     *
     * @param tilePos The TilePos to get the value from. (Unchanged)
     */
    public TilePos(@NotNull TilePosc tilePos) {
        // Copies through the accessors, so any TilePosc implementation works and later changes to
        // the source do not affect this position.
        this(tilePos.x(), tilePos.y(), tilePos.z());
    }

    /**
     * Creates a TilePos with the floored float values (a, b, c).
     *
     * @param a value floored and substituted into x.
     * @param b value floored and substituted into y.
     * @param c value floored and substituted into z.
     */
    public TilePos(float a, float b, float c) {
        // Float inputs are converted per component by MathHelper.floor before reaching the int
        // constructor.
        this(MathHelper.floor(a), MathHelper.floor(b), MathHelper.floor(c));
    }

    /**
     * Creates a TilePos with the floored double values (a, b, c).
     *
     * @param a value floored and substituted into x.
     * @param b value floored and substituted into y.
     * @param c value floored and substituted into z.
     */
    public TilePos(double a, double b, double c) {
        this(MathHelper.floor(a), MathHelper.floor(b), MathHelper.floor(c));
    }

    /**
     * Creates a TilePos with the chunk position.
     *
     * @param chunkPos The chunk position to get the value from.
     */
    public TilePos(@NotNull ChunkPosc chunkPos) {
        // Gives the chunk's origin block: chunk (2, -3) becomes (32, 0, -48), with y fixed at 0.
        this(chunkPos.x() * 16, 0, chunkPos.z() * 16);
    }

    /**
     * Creates a TilePos with the chunk position with the chunk block position, respecting the chunk block position y.
     *
     * @param chunkPos       The chunk position to get the value from.
     * @param chunkTilePos   The chunk block position to get the value from.
     */
    public TilePos(@NotNull ChunkPosc chunkPos, @NotNull ChunkTilePosc chunkTilePos) {
        // Chunk coordinates are scaled by 16 and the in-chunk offset is added on x and z, while y
        // comes straight from chunkTilePos; chunk (1, -1) with offset (5, 70, 3) gives (21, 70,
        // -13).
        this(chunkPos.x() * 16 + chunkTilePos.x(), chunkTilePos.y(), chunkPos.z() * 16 + chunkTilePos.z());
    }

    /**
     * Creates a TilePos with the floored vector values of a Vector3dc.
     *
     * @param vec The vector to copy the values from.
     */
    public TilePos(@NotNull Vector3dc vec) {
        // The double components select the double constructor, so each component is floored.
        this(vec.x(), vec.y(), vec.z());
    }

    /**
     * Creates a TilePos with the floored vector values of a Vector3fc.
     *
     * @param vec The vector to copy the values from.
     */
    public TilePos(@NotNull Vector3fc vec) {
        // Float components select the float constructor rather than the double one.
        this(vec.x(), vec.y(), vec.z());
    }

    /**
     * Creates a TilePos with the vector values of a Vector3ic.
     *
     * @param vec The vector to copy the values from.
     */
    public TilePos(@NotNull Vector3ic vec) {
        // Integer components select the int constructor, so values are taken as they are with no
        // flooring.
        this(vec.x(), vec.y(), vec.z());
    }

    /**
     * Creates a TilePos with the floored position of an Entity.
     *
     * @param entity The Entity to copy the values from.
     */
    public TilePos(@NotNull Entity entity) {
        // Passes the entity's x, y and z fields, so the numeric constructor chosen depends on
        // their declared type.
        this(entity.x, entity.y, entity.z);
    }

    @Override
    public int x() {
        return x;
    }

    @Override
    public int y() {
        return y;
    }

    @Override
    public int z() {
        return z;
    }

    @Override
    public int get(int component) {
        // Maps index 0, 1, 2 to x, y, z; get(1) returns y, while get(3) or get(-1) throws
        // IllegalArgumentException.
        return switch (component) {
            case 0 -> x;
            case 1 -> y;
            case 2 -> z;
            default -> throw new IllegalArgumentException();
        };
    }

    @Override
    public int get(@NotNull Axis axis) {
        // Maps each Axis constant to the matching field; any constant other than X, Y or Z throws.
        return switch (axis) {
            case X -> x;
            case Y -> y;
            case Z -> z;
            default -> throw new IllegalArgumentException();
        };
    }

    /**
     * Sets the values of this (a, b, c) to the argument values.
     *
     * @param a The value substituted into x.
     * @param b The value substituted into y.
     * @param c The value substituted into z.
     * @return This for chaining.
     */
    public @NotNull TilePos set(int a, int b, int c) { // passthrough
        this.x = a;
        this.y = b;
        this.z = c;
        return this;
    }

    /**
     * Sets the values of this (a, b, c) to the casted and floored argument values.
     *
     * @param a The value casted, floored, and substituted into x.
     * @param b The value casted, floored, and substituted into y.
     * @param c The value casted, floored, and substituted into z.
     * @return This for chaining.
     */
    public @NotNull TilePos set(double a, double b, double c) { // passthrough
        // Flooring before the cast rounds toward negative infinity: -0.5 becomes -1, where a bare
        // int cast would give 0. Java's narrowing then clamps values beyond the int range to
        // Integer.MIN_VALUE or MAX_VALUE, and NaN becomes 0.
        this.x = (int) org.joml.Math.floor(a);
        this.y = (int) org.joml.Math.floor(b);
        this.z = (int) org.joml.Math.floor(c);
        return this;
    }

    /**
     * Sets the values of this (a, b, c) to the casted and floored argument values.
     *
     * @param a The value casted, floored, and substituted into x.
     * @param b The value casted, floored, and substituted into y.
     * @param c The value casted, floored, and substituted into z.
     * @return This for chaining.
     */
    public @NotNull TilePos set(float a, float b, float c) { // passthrough
        // Same flooring rule as the double setter, using joml's float floor; -2.3f becomes -3.
        this.x = (int) org.joml.Math.floor(a);
        this.y = (int) org.joml.Math.floor(b);
        this.z = (int) org.joml.Math.floor(c);
        return this;
    }

    /**
     * Sets the values of this (x, y, z) to the argument position values.
     *
     * @param pos The position to take the values from. (Unchanged)
     * @return This for chaining.
     */
    public @NotNull TilePos set(@NotNull TilePosc pos) { // passthrough
        // Each field of pos is read just before it is written, so passing this leaves it
        // unchanged.
        this.x = pos.x();
        this.y = pos.y();
        this.z = pos.z();
        return this;
    }

    /**
     * Adds the value of the values (a, b, c) to this (x, y, z), and stores it in dest.
     *
     * @param a The value added to this x.
     * @param b The value added to this y.
     * @param c The value added to this z.
     * @param dest The destination to store the result.
     * @return dest for chaining.
     */
    @Override
    public @NotNull TilePos add(int a, int b, int c, @NotNull TilePos dest) {
        // All three sums are computed before dest.set runs, so dest may be this or any other
        // TilePos. Int addition wraps silently past Integer.MAX_VALUE.
        return dest.set(x + a, y + b, z + c);
    }

    /**
     * Adds the value of the argument values to this (x, y, z), and stores it in dest.
     *
     * @param v The vector added to this values. (Unchanged)
     * @param dest The destination to store the result.
     * @return dest for chaining.
     */
    @Override
    public @NotNull TilePos add(@NotNull Vector3ic v, @NotNull TilePos dest) {
        // Unpacks the vector and reuses the int overload, so aliasing and overflow follow the same
        // rules.
        return add(v.x(), v.y(), v.z(), dest);
    }

    /**
     * Adds the value of a direction to this (x, y, z), and stores it in dest.
     *
     * @param dir The direction to take the values from. (Unchanged)
     * @param dest The destination to store the result.
     * @return dest for chaining.
     */
    @Override
    public @NotNull TilePos add(@NotNull Direction dir, @NotNull TilePos dest) {
        // Copies this into dest first, then hands dest to the direction's offset and returns its
        // result. The copy also covers dest == this.
        return dir.offset(dest.set(this));
    }

    /**
     * Adds the value of a side to this (x, y, z), and stores it in dest.
     *
     * @param side The side to take the values from. (Unchanged)
     * @param dest The destination to store the result.
     * @return dest for chaining.
     */
    @Override
    public @NotNull TilePos add(@NotNull Side side, @NotNull TilePos dest) {
        // Uses the side's three per-axis offsets through the int overload.
        return add(side.offsetX(), side.offsetY(), side.offsetZ(), dest);
    }

    /**
     * Adds the value of the values (a, b, c) to this (x, y, z).
     *
     * @param a The value added to this x.
     * @param b The value added to this y.
     * @param c The value added to this z.
     * @return This for chaining.
     */
    public @NotNull TilePos add(int a, int b, int c) { // passthrough
        // Passing this as dest turns the dest-based operation into an in-place update.
        return add(a, b, c, this);
    }

    /**
     * Adds the value of the argument values to this (x, y, z).
     *
     * @param v The vector added to this values. (Unchanged)
     * @return This for chaining.
     */
    public @NotNull TilePos add(@NotNull Vector3ic v) { // passthrough
        return add(v, this);
    }

    /**
     * Adds the value of a direction to this (x, y, z).
     *
     * @param dir The direction to take the values from. (Unchanged)
     * @return This for chaining.
     */
    public @NotNull TilePos add(@NotNull Direction dir) { // passthrough
        return add(dir, this);
    }

    /**
     * Adds the value of a side to this (x, y, z).
     *
     * @param side The side to take the values from. (Unchanged)
     * @return This for chaining.
     */
    public @NotNull TilePos add(@NotNull Side side) { // passthrough
        return add(side, this);
    }

    /**
     * Subtracts the value of the values (a, b, c) to this (x, y, z), and stores it in dest.
     *
     * @param a The value to subtracts to this x.
     * @param b The value to subtracts to this y.
     * @param c The value to subtracts to this z.
     * @param dest The destination to store the result.
     * @return dest for chaining.
     */
    @Override
    public @NotNull TilePos sub(int a, int b, int c, @NotNull TilePos dest) {
        // Differences are computed before set, so dest may be this; (5, 5, 5).sub(1, 2, 3) gives
        // (4, 3, 2).
        return dest.set(x - a, y - b, z - c);
    }

    /**
     * Subtracts the value of the argument values to this (x, y, z), and stores it in dest.
     *
     * @param v The vector subtracted from this values. (Unchanged)
     * @param dest The destination to store the result.
     * @return dest for chaining.
     */
    @Override
    public @NotNull TilePos sub(@NotNull Vector3ic v, @NotNull TilePos dest) {
        return sub(v.x(), v.y(), v.z(), dest);
    }

    /**
     * Subtracts the value of a direction to this (x, y, z), and stores it in dest.
     *
     * @param dir The direction to take the values from. (Unchanged)
     * @param dest The destination to store the result.
     * @return dest for chaining.
     */
    @Override
    public @NotNull TilePos sub(@NotNull Direction dir, @NotNull TilePos dest) {
        // Copies this into dest, then asks the direction to apply its offset scaled by -1, giving
        // the reverse step.
        return dir.offsetScaled(dest.set(this), -1);
    }

    /**
     * Subtracts the value of a side to this (x, y, z), and stores it in dest.
     *
     * @param side The side to take the values from. (Unchanged)
     * @param dest The destination to store the result.
     * @return dest for chaining.
     */
    @Override
    public @NotNull TilePos sub(@NotNull Side side, @NotNull TilePos dest) {
        // Subtracts the side's three offsets through the int overload.
        return sub(side.offsetX(), side.offsetY(), side.offsetZ(), dest);
    }

    /**
     * Subtracts the value of the values (a, b, c) to this (x, y, z).
     *
     * @param a The value to subtracts to this x.
     * @param b The value to subtracts to this y.
     * @param c The value to subtracts to this z.
     * @return This for chaining.
     */
    public @NotNull TilePos sub(int a, int b, int c) { // passthrough
        return sub(a, b, c, this);
    }

    /**
     * Subtracts the value of the argument values to this (x, y, z).
     *
     * @param v The vector subtracted from this values. (Unchanged)
     * @return This for chaining.
     */
    public @NotNull TilePos sub(@NotNull Vector3ic v) { // passthrough
        return sub(v, this);
    }

    /**
     * Subtracts the value of a direction to this (x, y, z).
     *
     * @param dir The direction to take the values from. (Unchanged)
     * @return This for chaining.
     */
    public @NotNull TilePos sub(@NotNull Direction dir) { // passthrough
        return sub(dir, this);
    }

    /**
     * Subtracts the value of a side to this (x, y, z).
     *
     * @param side The side to take the values from. (Unchanged)
     * @return This for chaining.
     */
    public @NotNull TilePos sub(@NotNull Side side) { // passthrough
        return sub(side, this);
    }

    @Override
    public double distance(@NotNull TilePosc pos) { // passthrough
        // Integer positions go to the int overload, so the differences are taken in int
        // arithmetic.
        return distance(pos.x(), pos.y(), pos.z());
    }

    @Override
    public double distance(@NotNull Vector3fc v) { // passthrough
        // Float vectors use the float overload and double vectors the double one, matching each
        // input's precision.
        return distance(v.x(), v.y(), v.z());
    }

    @Override
    public double distance(@NotNull Vector3dc v) { // passthrough
        return distance(v.x(), v.y(), v.z());
    }

    @Override
    public double distance(@NotNull Entity e) { // passthrough
        // Entity coordinates go to whichever overload matches the type of its x, y and z fields.
        return distance(e.x, e.y, e.z);
    }

    @Override
    public double distance(int a, int b, int c) {
        int dx = x - a;
        int dy = y - b;
        int dz = z - c;
        // Differences, squares and their sum are computed in int and only widened for the square
        // root. From (0, 0, 0) to (3, 4, 0) the sum is 9 + 16 = 25, giving 5.0.
        return org.joml.Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    @Override
    public double distance(float a, float b, float c) {
        float dx = x - a;
        float dy = y - b;
        float dz = z - c;
        // This position is widened to float before subtracting, and the squares and sum stay in
        // float until the square root.
        return org.joml.Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    @Override
    public double distance(double a, double b, double c) {
        double dx = x - a;
        double dy = y - b;
        double dz = z - c;
        // Everything is computed in double; from (1, 1, 1) to (1.5, 1, 1) the result is 0.5.
        return org.joml.Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    @Override
    public double distanceSquared(@NotNull TilePosc pos) { // passthrough
        return distanceSquared(pos.x(), pos.y(), pos.z());
    }

    @Override
    public double distanceSquared(@NotNull Vector3fc v) { // passthrough
        return distanceSquared(v.x(), v.y(), v.z());
    }

    @Override
    public double distanceSquared(@NotNull Vector3dc v) { // passthrough
        return distanceSquared(v.x(), v.y(), v.z());
    }

    @Override
    public double distanceSquared(@NotNull Entity e) { // passthrough
        return distanceSquared(e.x, e.y, e.z);
    }

    @Override
    public double distanceSquared(int a, int b, int c) {
        int dx = x - a;
        int dy = y - b;
        int dz = z - c;
        // Skips the square root, so ordering by this value matches ordering by distance; the
        // offset (1, 2, 2) gives 9. The int sum is widened to double only on return.
        return (dx * dx + dy * dy + dz * dz);
    }

    @Override
    public double distanceSquared(float a, float b, float c) {
        float dx = x - a;
        float dy = y - b;
        float dz = z - c;
        // Squares are summed in float and then widened to double on return.
        return (dx * dx + dy * dy + dz * dz);
    }

    @Override
    public double distanceSquared(double a, double b, double c) {
        double dx = x - a;
        double dy = y - b;
        double dz = z - c;
        return (dx * dx + dy * dy + dz * dz);
    }

    @Override
    public boolean inBounds(@NotNull WorldSource source) {
        // x and z must lie within ±32000000 inclusive, and y within [0, height): with a height of
        // 256, y = 255 passes and y = 256 fails.
        return x >= -32000000 && y >= 0 && z >= -32000000 && x <= 32000000 && y < source.getHeightBlocks() && z <= 32000000;
    }

    @Override
    public boolean equals(int a, int b, int c) {
        // Compares the raw fields against (a, b, c) without creating a TilePos.
        return this.x == a && this.y == b && this.z == c;
    }

    @Override
    public @NotNull TilePos up(@NotNull TilePos dest) {
        // Each direction helper delegates to add(Direction, dest), so its step comes from the
        // Direction constant.
        return add(Direction.UP, dest);
    }

    public @NotNull TilePos up() { // passthrough
        // Each no-argument form moves this position in place and returns it.
        return add(Direction.UP);
    }

    @Override
    public @NotNull TilePos down(@NotNull TilePos dest) {
        return add(Direction.DOWN, dest);
    }

    public @NotNull TilePos down() { // passthrough
        return add(Direction.DOWN);
    }

    @Override
    public @NotNull TilePos north(@NotNull TilePos dest) {
        return add(Direction.NORTH, dest);
    }

    public @NotNull TilePos north() { // passthrough
        return add(Direction.NORTH);
    }

    @Override
    public @NotNull TilePos south(@NotNull TilePos dest) {
        return add(Direction.SOUTH, dest);
    }

    public @NotNull TilePos south() { // passthrough
        return add(Direction.SOUTH);
    }

    @Override
    public @NotNull TilePos west(@NotNull TilePos dest) {
        return add(Direction.WEST, dest);
    }

    public @NotNull TilePos west() { // passthrough
        return add(Direction.WEST);
    }

    @Override
    public @NotNull TilePos east(@NotNull TilePos dest) {
        return add(Direction.EAST, dest);
    }

    public @NotNull TilePos east() { // passthrough
        return add(Direction.EAST);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Only a TilePos matches; null, or another TilePosc implementation with equal coordinates,
        // yields false here.
        if (obj instanceof @NotNull TilePos other) {
            return this.x == other.x && this.y == other.y && this.z == other.z;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash is built only from x, y and z, the same fields equals compares, so equal
        // positions hash equally.
        return MathHelper.cantor(MathHelper.cantor(x, y), z);
    }

    @Override
    public String toString() {
        // Prints the coordinates space-separated in parentheses, for example "(1 64 -3)".
        return "(" + x + " " + y + " " + z + ")";
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // The write order x, y, z must match readExternal, whose arguments Java evaluates left to
        // right in the same order.
        out.writeInt(x);
        out.writeInt(y);
        out.writeInt(z);
    }

    /**
     * Reads the three ints back into the existing object through set; a stream holding fewer than
     * three ints throws.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        set(in.readInt(), in.readInt(), in.readInt());
    }

    /**
     * Object.clone copies the three int fields, so the clone moves independently of this position.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
