/*
 * The start: does the host's part for the project's code. It reads typed commands from standard
 * input, one per line, until end of input or "quit", runs each job through the project's classes
 * and prints what they computed. "help" lists the commands; a bad command prints one error line.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import com.mojang.nbt.NbtIo;
import com.mojang.nbt.tags.CompoundTag;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.enums.HumanArmorShape;
import net.minecraft.core.item.Items;
import net.minecraft.core.sound.BlockSounds;
import net.minecraft.core.util.PackedField;
import net.minecraft.core.util.helper.Axis;
import net.minecraft.core.util.helper.BlockParticleHelper;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.NBTFormatHelper;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;

/**
 * Owns the command table, the shared world and the player. The other command classes add their
 * jobs through add while the constructor runs.
 */
public class Example {
	/** One typed command: its arguments after the name. */
	public interface Command {
		/**
		 * The arguments exclude the command name. Any exception thrown here is caught and printed
		 * by execute, so a job reports bad input simply by throwing.
		 */
		void run(String[] args) throws Exception;
	}

	/**
	 * LinkedHashMap keeps insertion order, so help lists the commands in the order they were
	 * registered. Adding a name a second time replaces both its command and its usage but keeps
	 * its first position.
	 */
	private final Map<String, Command> commands = new LinkedHashMap<>();
	private final Map<String, String> usages = new LinkedHashMap<>();
	public final PrintStream out;
	/** The stand-in world every world job runs in. */
	public final World world = new World(1L);
	/** The player the jobs act as, standing in the world. */
	public final Player player = new Player(this.world);

	/**
	 * The player is placed and joined to the world before any registration, so the register
	 * methods that capture world and player receive them ready to use.
	 */
	public Example(PrintStream out) {
		this.out = out;
		this.player.setPos(0.5, 65, 0.5);
		this.world.entityJoinedWorld(this.player);
		// The item registry loads with its class, as the blocks load with the world: load it now, so
		// every job (the NBT item names among them) sees every item.
		Items.get("");
		add("help", "help  - list the commands", a -> this.usages.values().forEach(this.out::println));
		add("move", "move <x> <y> <z> <direction> [steps]  - move a position by a direction", this::move);
		add("shift", "shift <x> <y> <z> <axis> <amount>  - move a position along an axis", this::shift);
		add("turn", "turn <direction> <axis> <quarter turns>  - rotate a direction about an axis", this::turn);
		add("particle", "particle <block id> <meta> <side>  - encode block particle data and decode it back", this::particle);
		add("packed", "packed <offset> <size> <number> [new value]  - read and replace a packed field", this::packed);
		add("sounds", "sounds  - list the block sounds", this::sounds);
		add("armor", "armor  - list the armor shape's slots", this::armor);
		add("nbt", "nbt <file>  - print an NBT file (gzip or plain) as formatted text", this::nbt);
		// Each register call gets this fully built Example. A later class that reuses a command
		// name overrides the earlier one.
		SaveCommands.register(this);
		WorldCommands.register(this);
		WorldgenCommands.register(this);
		MenuCommands.register(this);
		EntityCommands.register(this);
		ItemCommands.register(this);
	}

	public void add(String name, String usage, Command command) {
		this.commands.put(name, command);
		this.usages.put(name, usage);
	}

	/** Runs one line; returns false on "quit". */
	public boolean execute(String line) {
		// Leading and trailing space is trimmed, and the line is split on runs of whitespace. A
		// blank line therefore yields one empty word, not an empty array.
		String[] words = line.trim().split("\\s+");
		// Blank lines are skipped and the loop keeps reading.
		if (words[0].isEmpty()) return true;
		if (words[0].equals("quit")) return false;
		Command command = this.commands.get(words[0]);
		try {
			// The unknown-command case throws inside the try, so it prints as an "error:" line
			// just like a failing job.
			if (command == null) throw new IllegalArgumentException("unknown command '" + words[0] + "', try help");
			// The command name is dropped from the arguments. For example, "move 1 2 3 up" passes
			// ["1", "2", "3", "up"].
			command.run(Arrays.copyOfRange(words, 1, words.length));
		} catch (Exception e) {
			// Some exceptions carry no message, and those print their toString instead.
			this.out.println("error: " + (e.getMessage() != null ? e.getMessage() : e.toString()));
		}
		return true;
	}

	public static void main(String[] args) throws Exception {
		Example example = new Example(System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		// The condition is checked left to right, so execute never runs after end of input. The
		// loop stops when readLine returns null or when execute returns false on "quit".
		while ((line = in.readLine()) != null && example.execute(line)) {
		}
	}

	// Argument parsing shared by the commands.

	public static String arg(String[] args, int i) {
		// The message counts arguments from 1, so a missing index 0 reads "missing argument 1".
		if (i >= args.length) throw new IllegalArgumentException("missing argument " + (i + 1));
		return args[i];
	}

	public static int integer(String[] args, int i) {
		try {
			// Integer.decode also accepts a sign, hex written as 0x or #, and octal with a leading
			// 0. For example, "010" reads as 8 and "0x10" as 16.
			return Integer.decode(arg(args, i));
		} catch (NumberFormatException e) {
			// Reading args[i] cannot fail here, because arg already returned it before the parse
			// failed.
			throw new IllegalArgumentException("not a number: " + args[i]);
		}
	}

	public static double number(String[] args, int i) {
		try {
			return Double.parseDouble(arg(args, i));
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("not a number: " + args[i]);
		}
	}

	public static TilePos pos(String[] args, int i) {
		// Three consecutive arguments from i are read as x, y and z.
		return new TilePos(integer(args, i), integer(args, i + 1), integer(args, i + 2));
	}

	public static <E extends Enum<E>> E named(Class<E> type, String[] args, int i) {
		// The typed name is upper-cased and compared with the constant names exactly, so matching
		// ignores the case of what the user typed.
		String name = arg(args, i).toUpperCase(Locale.ROOT);
		for (E e : type.getEnumConstants()) {
			if (e.name().equals(name)) return e;
		}
		// The error lists every constant in lower case, the same way the user would type them.
		throw new IllegalArgumentException("unknown " + type.getSimpleName() + ": " + args[i] + ", one of " + Arrays.toString(type.getEnumConstants()).toLowerCase(Locale.ROOT));
	}

	public static Direction direction(String[] args, int i) {
		Direction d = named(Direction.class, args, i);
		// NONE is a constant of the enum, so named would accept it; it is rejected here because it
		// gives no movement.
		if (d == Direction.NONE) throw new IllegalArgumentException("no direction: none");
		return d;
	}

	// The jobs.

	private void move(String[] a) {
		TilePos pos = pos(a, 0);
		Direction dir = direction(a, 3);
		int steps = a.length > 4 ? integer(a, 4) : 1;
		// The direction is added once per step. A zero or negative step count skips the loop and
		// prints the position unchanged.
		for (int i = 0; i < steps; i++) pos.add(dir);
		this.out.println(pos.x + " " + pos.y + " " + pos.z);
	}

	private void shift(String[] a) {
		TilePos pos = pos(a, 0);
		Axis axis = named(Axis.class, a, 3);
		int amount = integer(a, 4);
		// Only the positive direction of each direction on the chosen axis is used, scaled by
		// amount. A negative amount therefore moves the position backward along the axis.
		for (Direction d : Direction.all) {
			if (d.axis() == axis && d.isPositive()) pos.add(d.getOffsetScaled(new org.joml.Vector3i(), amount));
		}
		this.out.println(pos.x + " " + pos.y + " " + pos.z);
	}

	private void turn(String[] a) {
		Direction dir = direction(a, 0);
		// The direction is rotated about the axis by the given number of quarter turns, and the
		// opposite printed is that of the result.
		Direction turned = dir.rotate(named(Axis.class, a, 1), integer(a, 2));
		this.out.println(turned.name().toLowerCase(Locale.ROOT) + " (opposite " + turned.opposite().name().toLowerCase(Locale.ROOT) + ")");
	}

	private void particle(String[] a) {
		// The three inputs are encoded into one int and decoded back piece by piece, so the output
		// shows exactly what the encoding kept of each input.
		int data = BlockParticleHelper.encodeBlockData(integer(a, 0), integer(a, 1), named(Side.class, a, 2));
		this.out.println("data " + data + " -> id " + BlockParticleHelper.decodeBlockID(data) + " meta " + BlockParticleHelper.decodeBlockMeta(data)
			+ " side " + BlockParticleHelper.decodeBlockSide(data).name().toLowerCase(Locale.ROOT));
	}

	private void packed(String[] a) {
		PackedField field = new PackedField(integer(a, 0), integer(a, 1));
		int src = integer(a, 2);
		this.out.println("mask 0x" + Integer.toHexString(field.mask) + " value " + field.get(src) + " bool " + field.bool(src));
		if (a.length > 3) {
			// set returns a new int with the field replaced. src is a primitive and keeps its old
			// value.
			int set = field.set(src, integer(a, 3));
			this.out.println("replaced: " + set + " (0x" + Integer.toHexString(set) + ")");
		}
	}

	private void sounds(String[] a) throws IllegalAccessException {
		// f.get(null) reads static fields only. Every public field of BlockSounds is listed by its
		// lower-cased name.
		for (java.lang.reflect.Field f : BlockSounds.class.getFields()) {
			this.out.println(f.getName().toLowerCase(Locale.ROOT) + ": " + f.get(null));
		}
	}

	private void armor(String[] a) {
		for (HumanArmorShape shape : HumanArmorShape.values()) {
			this.out.println(shape.name().toLowerCase(Locale.ROOT) + ": slot " + shape.getSlotIndex() + " durability x" + shape.getDurabilityModifier() + " protection " + shape.getProtectionValue());
		}
	}

	private void nbt(String[] a) throws Exception {
		File file = new File(arg(a, 0));
		CompoundTag tag;
		try (FileInputStream in = new FileInputStream(file)) {
			// The file is tried as gzip first. If it is not gzip, the first stream has already
			// been read from and closed, so the fallback below opens the file again and reads it
			// as plain NBT.
			tag = NbtIo.readCompressed(in);
		} catch (java.util.zip.ZipException notGzip) {
			try (java.io.DataInputStream in = new java.io.DataInputStream(new FileInputStream(file))) {
				tag = NbtIo.read(in);
			}
		}
		// The tag's toString is turned into the formatted text that is printed.
		this.out.println(NBTFormatHelper.formatNbtTooltip(tag.toString()));
	}
}
