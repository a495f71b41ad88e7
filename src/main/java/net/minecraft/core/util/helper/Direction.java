/*
 * Models the six axis-aligned directions as 3-bit ids where id >> 1 picks the axis pair (0
 * vertical, 1 north-south, 2 west-east) and the low bit picks the sign, even ids pointing toward
 * negative coordinates. Lookup tables built at class load (ROT_INDEX_MAPS from ROT_MAPS, YAW_MAP
 * through fromYaw, OFFSETS through componentIndex and sign) let the static int helpers answer by
 * indexing, and most instance methods forward this.id to them. Helpers taking a raw id mask it to
 * 3 bits and assert it is below 6.
 */
package net.minecraft.core.util.helper;

import java.util.Arrays;

import net.minecraft.core.entity.Mob;
import net.minecraft.core.world.pos.TilePos;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3d;
import org.joml.Vector3f;
import org.joml.Vector3i;

public enum Direction {
	DOWN(0, "down"),
	UP(1, "up"),
	NORTH(2, "north"),
	SOUTH(3, "south"),
	WEST(4, "west"),
	EAST(5, "east"),
	/**
	 * NONE reuses id 0, so the id-based helpers would treat it as DOWN; instance methods that test
	 * for NONE return it, 0, false, ref or a zero vector instead, while side(), axis() and yaw()
	 * have no such test.
	 */
	@Deprecated
	NONE(0, "none"),
	;

	public final int id;
	public final String translationKey;

	public static final int count = 6;
	public static final int horizontalCount = 4;

	/**
	 * Indexed by id, so ID_MAP[d.id] == d for each real direction; all refers to the same array,
	 * not a copy.
	 */
	@NotNull
	public static final Direction @NotNull [] ID_MAP = {DOWN, UP, NORTH, SOUTH, WEST, EAST};
	@NotNull
	public static final Direction @NotNull [] all = ID_MAP;
	/**
	 * Eight entries so any 3-bit value is a valid index; 6 and 7 resolve to NONE.
	 */
	private static final Direction[] OPTIONAL_MAP = {DOWN, UP, NORTH, SOUTH, WEST, EAST, NONE, NONE};
	@NotNull
	public static final Direction @NotNull [] horizontal = {NORTH, EAST, SOUTH, WEST};

	/**
	 * Indexed by id >> 1: DOWN/UP give Y, NORTH/SOUTH give Z, WEST/EAST give X.
	 */
	private static final Axis[] AXIS_YZX_MAP = {Axis.Y, Axis.Z, Axis.X};

	/**
	 * One row per axis in x, y, z order listing the four directions that circle it; one step along
	 * a row is one quarter turn, and the two directions lying on the axis are absent.
	 */
	private static final int[][] ROT_MAPS = {
		{DOWN.id, NORTH.id, UP.id, SOUTH.id},
		{NORTH.id, WEST.id, SOUTH.id, EAST.id},
		{DOWN.id, EAST.id, UP.id, WEST.id}
	};
	/**
	 * Inverse of ROT_MAPS: [axis][id] gives the position of id in that row, or -1 when id lies on
	 * the axis.
	 */
	private static final int[][] ROT_INDEX_MAPS = new int[3][count];

	static {
		for (int axis = 0; axis < 3; axis++) {
			Arrays.fill(ROT_INDEX_MAPS[axis], -1);
			for (int i = 0; i < 4; i++) {
				int dir = Direction.ROT_MAPS[axis][i];
				Direction.ROT_INDEX_MAPS[axis][dir] = i;
			}
		}
	}

	/**
	 * Yaw in degrees per id: SOUTH 0, WEST 90, NORTH 180, EAST 270, NaN for UP and DOWN.
	 */
	@NotNull
	public static double[] YAW_MAP = new double[count];

	static {
		// Filled through fromYaw, which reads ID_MAP and ROT_MAPS; both are declared above, so
		// static initialization has set them by now.
		for (int i = 0; i < horizontalCount; ++i) {
			double yaw = i * 90.0;
			Direction dir = fromYaw(yaw);
			YAW_MAP[dir.id] = yaw;
		}
		// Vertical directions have no yaw, so they get NaN instead of the array default 0.
		YAW_MAP[UP.id] = YAW_MAP[DOWN.id] = Double.NaN;
	}

	/**
	 * Maps id >> 1 to a vector component: 0 to 1 (y), 1 to 2 (z), 2 to 0 (x).
	 */
	private static final int[] CMP_MAP = {1, 2, 0};

	/**
	 * OFFSETS[component][id] holds the unit step; entries off a direction's own axis stay at the
	 * default 0.
	 */
	public static final int[][] OFFSETS = new int[3][count];

	static {
		for (int i = 0; i < count; ++i) {
			// Sign 0 gives 1 - 0 = +1 and sign 1 gives 1 - 2 = -1; for NORTH (id 2) the component
			// is 2 and the sign 1, so OFFSETS[2][2] = -1. CMP_MAP must already be set, which its
			// earlier declaration ensures.
			OFFSETS[componentIndex(i)][i] = 1 - (sign(i) << 1);
		}
	}

	Direction(int id, String translationKey) {
		this.id = id;
		this.translationKey = "direction." + translationKey;
	}

	@NotNull
	public static Direction fromId(int id) {
		// id & ~7 is zero only for 0..7, so negatives and values from 8 up give NONE, as do 6 and
		// 7 through OPTIONAL_MAP.
		return (id & ~7) == 0 ? OPTIONAL_MAP[id] : NONE;
	}

	@NotNull
	public static Direction fromIdOrDefault(int id) {
		if (id < 0 || id >= count) id = 0;
		return ID_MAP[id];
	}

	/**
	 * Same range check with a caller-chosen fallback, returned as given without a null check.
	 */
	public static Direction fromIdOrDefault(Direction direction, int id) {
		if (id >= 0 && id < count) {
			return ID_MAP[id];
		} else {
			return direction;
		}
	}

	@NotNull
	public static Direction fromIdLenient(int id) {
		// Keeps only the low 3 bits, so 9 becomes 1 (UP) and -1 becomes 7 (NONE).
		return OPTIONAL_MAP[id & 0x7];
	}

	/**
	 * Translates to a separate numbering: NORTH 0, EAST 1, SOUTH 2, WEST 3, UP 4, DOWN 5; NONE
	 * takes the default branch and gives 0, like NORTH.
	 */
	@Deprecated
	@SuppressWarnings("UnnecessaryDefault")
	public int legacyIndex() {
		int i;
		switch (this) {
			case DOWN:
				i = 5;
				break;
			case UP:
				i = 4;
				break;
			case NORTH:
				i = 0;
				break;
			case SOUTH:
				i = 2;
				break;
			case WEST:
				i = 3;
				break;
			case EAST:
				i = 1;
				break;
			default:
				i = 0;
		}
		return i;
	}

	@NotNull
	public Side side() {
		return Side.fromId(this.id);
	}

	@NotNull
	public Axis axis() {
		// DOWN (id 0) reads index 0 = Y; EAST (id 5) reads index 2 = X.
		return AXIS_YZX_MAP[this.id >> 1];
	}

	public boolean isVertical() {
		if (this == NONE) return false;
		return Direction.isVertical(this.id);
	}

	public static boolean isVertical(int id) {
		// Bits 1 and 2 are both zero only for ids 0 and 1.
		return (id & 0b110) == 0;
	}

	public boolean isHorizontal() {
		if (this == NONE) return false;
		return Direction.isHorizontal(this.id);
	}

	public static boolean isHorizontal(int id) {
		return (id & 0b110) != 0;
	}

	@NotNull
	public static Direction fromPitch(double pitch) {
		// Any pitch with the sign bit clear, including +0.0, gives DOWN; negative values and -0.0
		// give UP.
		return fpSign(pitch) == 0 ? DOWN : UP;
	}

	private static int fpSign(double x) {
		// Reads bit 63 of the IEEE 754 bits, which tells -0.0 from +0.0 where a comparison with 0
		// would not.
		long raw = Double.doubleToRawLongBits(x);
		int sign = (int) (raw >>> 63);
		assert sign == 0 || sign == 1;
		return sign;
	}

	@NotNull
	public static Direction fromYaw(double yaw) {
		// Normalize to right-handed system
		double yawRightHanded = -yaw;
		// Rotate yaw vector by pi/4
		int quarterTurnsFromSouth = MathHelper.floor(yawRightHanded / 90.0 + 0.5);
		// Traced: yaw 0 gives floor(0.5) = 0, plus 2 = 2, which is SOUTH in the Y row; yaw 90
		// gives floor(-0.5) = -1, plus 2 = 1 = WEST; yaw 180 gives 0 = NORTH.
		int quarterTurnsFromNorth = quarterTurnsFromSouth + 2;
		// & 3 wraps negative counts too: yaw 270 gives -1 & 3 = 3 = EAST, and yaw 360 gives -2 & 3
		// = 2 = SOUTH again.
		return Direction.ID_MAP[Direction.ROT_MAPS[1][quarterTurnsFromNorth & 3]];
	}

	@NotNull
	public static Direction getVerticalLockable(@NotNull Mob mob) {
		// A non-null vertical lock on the mob wins; otherwise the pitch decides through fromPitch.
		return mob.rotationLockVertical != null ? mob.rotationLockVertical : Direction.fromPitch(mob.xRot);
	}

	@NotNull
	public static Direction getHorizontalLockable(@NotNull Mob mob) {
		return mob.rotationLockHorizontal != null ? mob.rotationLockHorizontal : Direction.fromYaw(mob.yRot);
	}

	@NotNull
	public static Direction getLockable(@NotNull Mob mob) {
		// A full lock overrides all; otherwise pitch beyond 45 degrees either way picks UP or
		// DOWN, and exactly -45 to 45 falls through to the yaw.
		if (mob.rotationLock != null) return mob.rotationLock;
		if (mob.xRot < -45.0F) return Direction.UP;
		if (mob.xRot > 45.0F) return Direction.DOWN;
		return Direction.fromYaw(mob.yRot);
	}

	public double yaw() {
		// UP, DOWN and NONE give NaN, NONE because it shares id 0 with DOWN.
		return Direction.YAW_MAP[this.id];
	}

	@NotNull
	public Direction rotateX(int quarterTurns) {
		if (this == NONE) return this;
		// Around X the cycle is DOWN, NORTH, UP, SOUTH; WEST and EAST stay as they are.
		return Direction.ID_MAP[Direction.rotate(this.id, 0, quarterTurns)];
	}

	public static int rotateX(int id, int quarterTurns) {
		return Direction.rotate(id, 0, quarterTurns);
	}

	@NotNull
	public Direction rotateY(int quarterTurns) {
		if (this == NONE) return this;
		// Around Y the cycle is NORTH, WEST, SOUTH, EAST, so one turn takes NORTH to WEST.
		return Direction.ID_MAP[Direction.rotate(this.id, 1, quarterTurns)];
	}

	public static int rotateY(int id, int quarterTurns) {
		return Direction.rotate(id, 1, quarterTurns);
	}

	@NotNull
	public Direction rotateZ(int quarterTurns) {
		if (this == NONE) return this;
		// Around Z the cycle is DOWN, EAST, UP, WEST; NORTH and SOUTH stay as they are.
		return Direction.ID_MAP[Direction.rotate(this.id, 2, quarterTurns)];
	}

	public static int rotateZ(int id, int quarterTurns) {
		return Direction.rotate(id, 2, quarterTurns);
	}

	@NotNull
	public Direction rotate(@NotNull Axis axis, int quarterTurns) {
		if (this == NONE) return this;
		return Direction.ID_MAP[Direction.rotate(this.id, axis.xyzIndex, quarterTurns)];
	}

	public static int rotate(int id, @NotNull Axis axis, int quarterTurns) {
		return Direction.rotate(id, axis.xyzIndex, quarterTurns);
	}

	public static int rotate(int id, int axis, int quarterTurns) {
		// Callers must pass axis 0..2 and id 0..5; the masks keep only the low bits and only the
		// asserts check the range.
		axis &= 3;
		assert axis < 3;
		id &= 7;
		assert id < count;
		int ridx = Direction.ROT_INDEX_MAPS[axis][id];
		// A direction on the rotation axis comes back unchanged, e.g. WEST about X.
		if (ridx < 0) return id;
		// NORTH about Y with -1 turns gives (0 - 1) & 3 = 3 = EAST; with 5 turns it gives 1 =
		// WEST.
		return Direction.ROT_MAPS[axis][(ridx + quarterTurns) & 3];
	}

	public int componentIndex() {
		if (this == NONE) return 0;
		int res = Direction.componentIndex(this.id);
		assert res >= 0;
		return res;
	}

	public static int componentIndex(int id) {
		// Drops the sign bit and keeps the axis pair; pair 3 (ids 6, 7) has no CMP_MAP entry.
		id = id >>> 1 & 3;
		assert id != 3;
		return Direction.CMP_MAP[id];
	}

	public int sign() {
		if (this == NONE) return 0;
		return Direction.sign(this.id);
	}

	public static int sign(int id) {
		// Returns a bit, not ±1: 1 for even ids (DOWN, NORTH, WEST), 0 for odd ids.
		return ~id & 1;
	}

	@NotNull
	public Direction opposite() {
		if (this == NONE) return this;
		int id = Direction.opposite(this.id);
		assert id >= 0 && id < count;
		return Direction.ID_MAP[id];
	}

	public static int opposite(int id) {
		// Flipping the low bit swaps each pair, e.g. NORTH 2 and SOUTH 3.
		return id ^ 1;
	}

	public boolean isPositive() {
		if (this == NONE) return false;
		// Sign 0 maps to a +1 offset, so UP, SOUTH and EAST count as positive.
		return this.sign() == 0;
	}

	public boolean isNegative() {
		if (this == NONE) return false;
		return this.sign() == 1;
	}

	public int offsetX() {
		if (this == NONE) return 0;
		return offsetX(this.id);
	}

	public int offsetY() {
		if (this == NONE) return 0;
		return offsetY(this.id);
	}

	public int offsetZ() {
		if (this == NONE) return 0;
		return offsetZ(this.id);
	}

	public static int offsetX(int id) {
		id = id & 7;
		assert id < count;
		return OFFSETS[0][id];
	}

	public static int offsetY(int id) {
		id = id & 7;
		assert id < count;
		return OFFSETS[1][id];
	}

	public static int offsetZ(int id) {
		id = id & 7;
		assert id < count;
		return OFFSETS[2][id];
	}

	/**
	 * Writes the unit step into out and returns out; NONE writes zeros.
	 */
	@NotNull
	public Vector3i getOffset(@NotNull Vector3i out) {
		if (this == NONE) return out.set(0, 0, 0);
		return getOffset(this.id, out);
	}

	@NotNull
	public Vector3d getOffset(@NotNull Vector3d out) {
		if (this == NONE) return out.set(0., 0., 0.);
		return getOffset(this.id, out);
	}

	/**
	 * Each unit entry is multiplied by scale, so EAST with scale 3 gives (3, 0, 0).
	 */
	@NotNull
	public Vector3i getOffsetScaled(@NotNull Vector3i out, int scale) {
		if (this == NONE) return out.set(0, 0, 0);
		return getOffsetScaled(this.id, out, scale);
	}

	@NotNull
	public Vector3d getOffsetScaled(@NotNull Vector3d out, double scale) {
		if (this == NONE) return out.set(0., 0., 0.);
		return getOffsetScaled(this.id, out, scale);
	}

	@NotNull
	public Vector3f getOffsetScaled(@NotNull Vector3f out, float scale) {
		if (this == NONE) return out.set(0.f, 0.f, 0.f);
		return getOffsetScaled(this.id, out, scale);
	}

	public static @NotNull Vector3i getOffset(int id, @NotNull Vector3i out) {
		id = id & 7;
		assert id < count;
		return out.set(OFFSETS[0][id], OFFSETS[1][id], OFFSETS[2][id]);
	}

	public static @NotNull Vector3d getOffset(int id, @NotNull Vector3d out) {
		id = id & 7;
		assert id < count;
		return out.set(OFFSETS[0][id], OFFSETS[1][id], OFFSETS[2][id]);
	}

	public static @NotNull Vector3f getOffset(int id, @NotNull Vector3f out) {
		id = id & 7;
		assert id < count;
		return out.set(OFFSETS[0][id], OFFSETS[1][id], OFFSETS[2][id]);
	}

	public static @NotNull Vector3i getOffsetScaled(int id, @NotNull Vector3i out, int scale) {
		id = id & 7;
		assert id < count;
		return out.set(OFFSETS[0][id] * scale, OFFSETS[1][id] * scale, OFFSETS[2][id] * scale);
	}

	public static @NotNull Vector3d getOffsetScaled(int id, @NotNull Vector3d out, double scale) {
		id = id & 7;
		assert id < count;
		return out.set(OFFSETS[0][id] * scale, OFFSETS[1][id] * scale, OFFSETS[2][id] * scale);
	}

	public static @NotNull Vector3f getOffsetScaled(int id, @NotNull Vector3f out, float scale) {
		id = id & 7;
		assert id < count;
		return out.set(OFFSETS[0][id] * scale, OFFSETS[1][id] * scale, OFFSETS[2][id] * scale);
	}

	/**
	 * Returns whatever ref.add gives for the unit step; NONE returns ref itself.
	 */
	@NotNull
	public TilePos offset(@NotNull TilePos ref) {
		if (this == NONE) return ref;
		return offset(this.id, ref);
	}

	@NotNull
	public Vector3i offset(@NotNull Vector3i ref) {
		if (this == NONE) return ref;
		return offset(this.id, ref);
	}

	@NotNull
	public Vector3d offset(@NotNull Vector3d ref) {
		if (this == NONE) return ref;
		return offset(this.id, ref);
	}

	@NotNull
	public TilePos offsetScaled(@NotNull TilePos ref, int scale) {
		if (this == NONE) return ref;
		return offsetScaled(this.id, ref, scale);
	}

	@NotNull
	public Vector3i offsetScaled(@NotNull Vector3i ref, int scale) {
		if (this == NONE) return ref;
		return offsetScaled(this.id, ref, scale);
	}

	@NotNull
	public Vector3d offsetScaled(@NotNull Vector3d ref, double scale) {
		if (this == NONE) return ref;
		return offsetScaled(this.id, ref, scale);
	}

	@NotNull
	public Vector3f offsetScaled(@NotNull Vector3f ref, float scale) {
		if (this == NONE) return ref;
		return offsetScaled(this.id, ref, scale);
	}

	public static @NotNull TilePos offset(int id, @NotNull TilePos ref) {
		id = id & 7;
		assert id < count;
		return ref.add(OFFSETS[0][id], OFFSETS[1][id], OFFSETS[2][id]);
	}

	public static @NotNull Vector3i offset(int id, @NotNull Vector3i ref) {
		id = id & 7;
		assert id < count;
		// JOML's add updates ref in place and returns that same object, so the caller's vector
		// moves.
		return ref.add(OFFSETS[0][id], OFFSETS[1][id], OFFSETS[2][id]);
	}

	public static @NotNull Vector3d offset(int id, @NotNull Vector3d ref) {
		id = id & 7;
		assert id < count;
		return ref.add(OFFSETS[0][id], OFFSETS[1][id], OFFSETS[2][id]);
	}

	public static @NotNull Vector3f offset(int id, @NotNull Vector3f ref) {
		id = id & 7;
		assert id < count;
		return ref.add(OFFSETS[0][id], OFFSETS[1][id], OFFSETS[2][id]);
	}

	public static @NotNull Vector3d offsetScaled(int id, @NotNull Vector3d ref, double scale) {
		id = id & 7;
		assert id < count;
		// WEST with scale 2.5 adds -2.5 to x and 0 to y and z.
		return ref.add(OFFSETS[0][id] * scale, OFFSETS[1][id] * scale, OFFSETS[2][id] * scale);
	}

	public static @NotNull TilePos offsetScaled(int id, @NotNull TilePos ref, int scale) {
		id = id & 7;
		assert id < count;
		return ref.add(OFFSETS[0][id] * scale, OFFSETS[1][id] * scale, OFFSETS[2][id] * scale);
	}

	public static @NotNull Vector3i offsetScaled(int id, @NotNull Vector3i ref, int scale) {
		id = id & 7;
		assert id < count;
		return ref.add(OFFSETS[0][id] * scale, OFFSETS[1][id] * scale, OFFSETS[2][id] * scale);
	}

	public static @NotNull Vector3f offsetScaled(int id, @NotNull Vector3f ref, float scale) {
		id = id & 7;
		assert id < count;
		return ref.add(OFFSETS[0][id] * scale, OFFSETS[1][id] * scale, OFFSETS[2][id] * scale);
	}
}
