/*
 * Turns a raw NBT text dump into a colored, indented tooltip string. formatNbtTooltip first
 * rewrites the text in stages. It drops Version and Expanded entries and collapses tileEntityData
 * blocks nested inside a top-level tileEntityData into a tag count. It then names empty keys after
 * the item they hold and unquotes the keys. Next it computes a per-character mask of brackets
 * whose contents stay on one line, and finally walks the text once, emitting TextFormatting codes,
 * line breaks and two-space indents. Brace matching and tag counting ignore characters inside
 * double quotes and characters after a backslash.
 */
package net.minecraft.core.util.helper;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.item.ItemStack;
import net.minecraft.core.net.command.TextFormatting;

import org.jetbrains.annotations.NotNull;

public class NBTFormatHelper {
	/**
	 * Matches a whole Version entry, with optional quotes around the key, its value (bare up to a
	 * separator or brace, or a quoted string), one trailing comma or semicolon and the surrounding
	 * whitespace, so `Version: 3, ` is removed entirely.
	 */
	private static final Pattern VERSION_PATTERN = Pattern.compile("\"?(Version)\"?\\s*:\\s*([^,;{}]+|\"[^\"]*\")\\s*[;,]?\\s*");
	/**
	 * Same shape as VERSION_PATTERN, for the Expanded entry.
	 */
	private static final Pattern EXPANDED_PATTERN = Pattern.compile("\"?(Expanded)\"?\\s*:\\s*([^,;{}]+|\"[^\"]*\")\\s*[;,]?\\s*");
	/**
	 * Captures the first signed integer after an id key; resolveEmptyKeys uses it to name the item
	 * held under an empty key.
	 */
	private static final Pattern ID_PATTERN = Pattern.compile("\"?id\"?\\s*:\\s*(-?\\d+)");
	private static final Pattern DAMAGE_PATTERN = Pattern.compile("\"?Damage\"?\\s*:\\s*(-?\\d+)");
	/**
	 * The lookahead keeps the opening brace out of the match, so matcher.end() is the brace's own
	 * index.
	 */
	private static final Pattern TILE_ENTITY_DATA_PATTERN = Pattern.compile("\"?tileEntityData\"?\\s*:\\s*(?=\\{)");
	/**
	 * An empty quoted key with its colon and trailing whitespace; the match end is where the value
	 * begins.
	 */
	private static final Pattern EMPTY_KEY_PATTERN = Pattern.compile("\"\"\\s*:\\s*");
	/**
	 * Needs at least one character between the quotes, so empty keys are left alone here and must
	 * already have been rewritten by resolveEmptyKeys.
	 */
	private static final Pattern QUOTED_KEY_PATTERN = Pattern.compile("\"([^\"]+)\"\\s*:");
	/**
	 * Non-breaking space: the formatting loop drops only space, tab, CR and LF outside quotes, so
	 * this character survives into the tooltip and also marks collapsed tag counts for
	 * getInlineMask.
	 */
	private static final char VISIBLE_SPACE = 0x00A0;

	/**
	 * Formats a given NBT string into a more readable tooltip format. This includes
	 * stripping unnecessary information, colorizing syntax elements, and keeping
	 * flat blocks on a single line.
	 *
	 * @param nbtString The raw NBT string.
	 * @return The formatted NBT string.
	 */
	@NotNull
	public static String formatNbtTooltip(String nbtString) {
		// Version and Expanded entries are removed first so they never reach the tag counts or the
		// layout.
		nbtString = VERSION_PATTERN.matcher(nbtString).replaceAll("");
		nbtString = EXPANDED_PATTERN.matcher(nbtString).replaceAll("");

		// The mask is computed only after every rewrite, because it indexes the final string
		// character by character.
		nbtString = processTopLevelTileEntityData(nbtString);
		nbtString = resolveEmptyKeys(nbtString);

		// remove quotes around keys
		nbtString = QUOTED_KEY_PATTERN.matcher(nbtString).replaceAll("$1:");

		// inlineMask[i] is true when character i lies inside a bracket pair that is printed on one
		// line.
		final boolean[] inlineMask = getInlineMask(nbtString);

		StringBuilder stringBuilder = new StringBuilder(nbtString.length() * 2);

		int indentLevel = 0;
		boolean inQuotes = false;
		boolean isKey = true;
		boolean colorNeedsUpdate = true;

		// inObjectStack[level] records whether the bracket opened at that depth is { or (, so
		// after a separator the next token is colored as a key only inside objects; index 0 is
		// never written.
		boolean[] inObjectStack = new boolean[128];

		TextFormatting syntaxColor = TextFormatting.GRAY;
		TextFormatting contentColor = TextFormatting.LIGHT_GRAY;
		TextFormatting titleColor = TextFormatting.MAGENTA;

		for (int i = 0; i < nbtString.length(); i++) {
			char charAt = nbtString.charAt(i);
			boolean inline = inlineMask[i];

			// An opening quote always switches to the content color, even for a quoted key; the
			// closing quote forces the next bare token to choose its color again.
			if (charAt == '"') {
				if (!inQuotes) {
					stringBuilder.append(contentColor).append(charAt);
					inQuotes = true;
				} else {
					stringBuilder.append(charAt);
					inQuotes = false;
					colorNeedsUpdate = true;
				}
				continue;
			}

			if (inQuotes) {
				// inside quoted string, just append; an escaped character goes with its backslash
				stringBuilder.append(charAt);
				if (charAt == '\\' && i + 1 < nbtString.length()) stringBuilder.append(nbtString.charAt(++i));
				continue;
			}

			// skip whitespace outside of quotes
			if (charAt == ' ' || charAt == '\n' || charAt == '\r' || charAt == '\t') {
				continue;
			}

			if (charAt == '{' || charAt == '[' || charAt == '(') {
				indentLevel++;
				if (indentLevel >= inObjectStack.length) {
					// grow the stack dynamically
					inObjectStack = Arrays.copyOf(inObjectStack, inObjectStack.length * 2);
				}
				boolean isObj = (charAt == '{' || charAt == '(');
				inObjectStack[indentLevel] = isObj;
				isKey = isObj;

				stringBuilder.append(syntaxColor).append(charAt);
				colorNeedsUpdate = true;

				// An empty pair such as {} is printed as one token: the closer is emitted here, i
				// is moved past it and the depth drops back, so it gets no line break or indent.
				char nextChar = nextNonWhitespace(nbtString, i + 1);
				if (isMatchingClose(charAt, nextChar)) {
					stringBuilder.append(nextChar);

					// skip any whitespace between the brackets
					while (i + 1 < nbtString.length() && Character.isWhitespace(nbtString.charAt(i + 1))) {
						i++;
					}
					i++;

					indentLevel--;
				} else {
					// Flat blocks get a space instead of a line break; e.g. {x:1} prints as { x: 1
					// } with x in the title color.
					stringBuilder.append(inline ? " " : "\n" + getIndent(indentLevel));
				}
			} else if (charAt == '}' || charAt == ']' || charAt == ')') {
				// Clamped at zero so an unbalanced closer cannot give a negative indent; the break
				// goes before the closer so it lines up with its opener's line.
				indentLevel = Math.max(0, indentLevel - 1);
				stringBuilder.append(inline ? " " : "\n" + getIndent(indentLevel));
				stringBuilder.append(syntaxColor).append(charAt);
				colorNeedsUpdate = true;
			} else if (charAt == ',' || charAt == ';') {
				stringBuilder.append(syntaxColor).append(charAt);
				colorNeedsUpdate = true;
				// After a separator the next bare token is a key only inside an object; in a list
				// or at depth 0 it is a value.
				isKey = (indentLevel > 0) && inObjectStack[indentLevel];

				char nextChar = nextNonWhitespace(nbtString, i + 1);
				// For a trailing separator the closer adds its own break, so none is emitted here.
				if (nextChar == '}' || nextChar == ']' || nextChar == ')') {
					continue;
				}

				if (!inline) {
					stringBuilder.append('\n').append(getIndent(indentLevel));
				} else {
					stringBuilder.append(' ');
				}
			} else if (charAt == ':') {
				stringBuilder.append(syntaxColor).append(": ");
				colorNeedsUpdate = true;
				isKey = false;
			} else {
				// One color code per run of bare characters: inside an object, `x:1` gives MAGENTA
				// x, GRAY ": ", then LIGHT_GRAY 1.
				if (colorNeedsUpdate) {
					stringBuilder.append(isKey ? titleColor : contentColor);
					colorNeedsUpdate = false;
				}
				stringBuilder.append(charAt);
			}
		}

		return stringBuilder.toString();
	}

	/**
	 * Rebuilds the string, replacing each empty key "": with a name. When a brace block containing
	 * an id follows, the key becomes the ItemStack item key for that id and its Damage (0 if
	 * absent). If building the stack throws, it falls back to Item, two non-breaking spaces and
	 * the id. Any other empty key, including one whose id overflows int, becomes Tag:. Text
	 * between matches is copied unchanged.
	 */
	@NotNull
	private static String resolveEmptyKeys(@NotNull String nbt) {
		Matcher keyMatcher = EMPTY_KEY_PATTERN.matcher(nbt);

		StringBuilder result = new StringBuilder(nbt.length());
		int lastEnd = 0;

		while (keyMatcher.find()) {
			int matchStart = keyMatcher.start();
			int matchEnd = keyMatcher.end();

			result.append(nbt, lastEnd, matchStart);

			// Only a brace separated from the key by nothing but whitespace counts as this key's
			// value; a brace further on is ignored.
			int openBrace = nbt.indexOf('{', matchEnd);
			if (openBrace != -1 && isOnlyWhitespace(nbt, matchEnd, openBrace)) {
				int closeBrace = findMatchingBrace(nbt, openBrace);

				if (closeBrace != -1) {
					CharSequence block = nbt.subSequence(openBrace, closeBrace + 1);
					// ID_PATTERN searches the whole block, nested content included, and takes the
					// first id it finds.
					Matcher idMatcher = ID_PATTERN.matcher(block);

					if (idMatcher.find()) {
						try {
							int id = Integer.parseInt(idMatcher.group(1));
							int damage = 0;

							Matcher dmgMatcher = DAMAGE_PATTERN.matcher(block);
							if (dmgMatcher.find()) {
								damage = Integer.parseInt(dmgMatcher.group(1));
							}

							String itemKey = "Item" + VISIBLE_SPACE + VISIBLE_SPACE + id;

							try {
								ItemStack stack = new ItemStack(id, 1, damage);
								itemKey = stack.getItemKey();
							} catch (Exception ignored) {
							}

							result.append(itemKey).append(":");
							// lastEnd moves past the empty key and its whitespace, so the value
							// text is copied by the next append.
							lastEnd = matchEnd;
							continue;
						} catch (NumberFormatException ignored) {
						}
					}
				}
			}

			result.append("Tag:");
			lastEnd = matchEnd;
		}

		result.append(nbt, lastEnd, nbt.length());
		return result.toString();
	}

	/**
	 * Keeps each tileEntityData block found at this level but collapses any tileEntityData nested
	 * inside it. The copy includes the opening brace, the inner text goes through
	 * collapseAllTileEntityData, and searchStart is set to the closing brace, so that brace is
	 * copied next and the scan resumes after the whole block. If the braces do not balance, text
	 * up to the brace is copied and the scan continues from there.
	 */
	@NotNull
	private static String processTopLevelTileEntityData(@NotNull String nbt) {
		Matcher matcher = TILE_ENTITY_DATA_PATTERN.matcher(nbt);
		StringBuilder result = new StringBuilder(nbt.length());
		int searchStart = 0;

		while (matcher.find(searchStart)) {
			int openBrace = matcher.end();
			int closeBrace = findMatchingBrace(nbt, openBrace);

			if (closeBrace != -1) {
				result.append(nbt, searchStart, openBrace + 1);
				String inner = nbt.substring(openBrace + 1, closeBrace);
				result.append(collapseAllTileEntityData(inner));
				searchStart = closeBrace;
			} else {
				result.append(nbt, searchStart, openBrace);
				searchStart = openBrace;
			}
		}

		result.append(nbt, searchStart, nbt.length());
		return result.toString();
	}

	/**
	 * Replaces each tileEntityData value block, braces included, with a count while keeping the
	 * key: {a:1,b:2} becomes <2 Tags>, a single entry gives <1 Tag>, and {} gives <0 Tags>.
	 */
	@NotNull
	private static String collapseAllTileEntityData(@NotNull String nbt) {
		Matcher matcher = TILE_ENTITY_DATA_PATTERN.matcher(nbt);
		StringBuilder result = new StringBuilder(nbt.length());
		int searchStart = 0;

		while (matcher.find(searchStart)) {
			int openBrace = matcher.end();
			int closeBrace = findMatchingBrace(nbt, openBrace);

			if (closeBrace != -1) {
				int tags = countTags(nbt, openBrace, closeBrace);
				String tagWord = (tags == 1) ? "Tag" : "Tags";
				String replacement = "<" + tags + VISIBLE_SPACE + tagWord + ">";

				result.append(nbt, searchStart, openBrace);
				result.append(replacement);
				searchStart = closeBrace + 1;
			} else {
				result.append(nbt, searchStart, openBrace);
				searchStart = openBrace;
			}
		}

		result.append(nbt, searchStart, nbt.length());
		return result.toString();
	}

    /**
     * First pass marks every { or [ whose partner findMatchingBrace returns and whose body has no
     * bracket outside quotes, from opener to closer. Second pass finds each non-breaking space
     * followed by Tag and walks backwards, counting closers as depth, to the nearest unclosed
     * opener. It then marks that whole body, so a block holding a collapsed count stays on one
     * line even when it also holds nested blocks.
     */
    private static boolean @NotNull [] getInlineMask(@NotNull String nbt) {
		boolean[] mask = new boolean[nbt.length()];

		for (int i = 0; i < nbt.length(); i++) {
			char charAt = nbt.charAt(i);
			if (charAt == '{' || charAt == '[') {
				int closeIndex = findMatchingBrace(nbt, i);
				if (closeIndex != -1) {
					boolean isFlat = true;
					boolean inQuotes = false;
					boolean escaped = false;

					for (int j = i + 1; j < closeIndex; j++) {
						char inner = nbt.charAt(j);
						if (escaped) {
							escaped = false;
							continue;
						}
						if (inner == '\\') {
							escaped = true;
						} else if (inner == '"') {
							inQuotes = !inQuotes;
						} else if (!inQuotes && (inner == '{' || inner == '[' || inner == '}' || inner == ']')) {
							isFlat = false;
							break;
						}
					}

					if (isFlat) {
						for (int j = i; j <= closeIndex; j++) {
							mask[j] = true;
						}
					}
				}
			}
		}

		// inline the bodies that contain collapsed tag counts
		String target = VISIBLE_SPACE + "Tag";
		int start = 0;

		while (true) {
			int index = nbt.indexOf(target, start);
			if (index == -1) break;

			int openBrace = -1;
			int depth = 0;
			boolean inQuotes = false;

			// find the opening of the body
            for (int i = index; i >= 0; i--) {
                char charAt = nbt.charAt(i);
                if (charAt == '"') inQuotes = !inQuotes;
                if (inQuotes) continue;
                if (charAt == '}' || charAt == ']' || charAt == ')') {
                    depth++;
                    continue;
                }
                if (charAt == '{' || charAt == '[' || charAt == '(') {
                    if (depth == 0) {
                        openBrace = i;
                        break;
                    }
                    depth--;
                }
            }

			if (openBrace != -1) {
				int closeBrace = findMatchingBrace(nbt, openBrace);
				if (closeBrace != -1) {
					for (int i = openBrace; i <= closeBrace; i++) {
						mask[i] = true;
					}
				}
			}

			// Resuming after the match keeps the loop from finding the same count again.
			start = index + target.length();
		}

		return mask;
	}

	/**
	 * Returns the index of the } or ] that brings the bracket depth back to zero, counting from
	 * startIndex, or -1 if none does. Only {, [, } and ] change the depth, and quoted text and
	 * backslash-escaped characters are skipped; e.g. in {a:"}"} scanned from 0, the quoted } is
	 * ignored and the final index is returned.
	 */
	private static int findMatchingBrace(@NotNull String str, int startIndex) {
		int depth = 0;
		boolean inQuotes = false;
		boolean escaped = false;
		for (int i = startIndex; i < str.length(); i++) {
			char charAt = str.charAt(i);

			if (escaped) {
				escaped = false;
				continue;
			}

			if (charAt == '\\') {
				escaped = true;
			} else if (charAt == '"') {
				inQuotes = !inQuotes;
			} else if (!inQuotes) {
				if (charAt == '{' || charAt == '[') {
					depth++;
				} else if ((charAt == '}' || charAt == ']') && --depth == 0) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Counts top-level entries of the block at openBrace. Each comma at depth 1 ends one entry,
	 * and the final } adds one more only if non-whitespace followed the last comma, so {a:1,}
	 * gives 1. Brackets inside values raise the depth, so their commas are not counted.
	 */
	private static int countTags(String nbt, int openBrace, int closeBrace) {
		int depth = 0;
		int tags = 0;
		boolean inQuotes = false;
		boolean escaped = false;
		boolean hasContent = false;

		for (int i = openBrace; i <= closeBrace; i++) {
			char charAt = nbt.charAt(i);

			if (escaped) {
				escaped = false;
				continue;
			}

			if (charAt == '\\') {
				escaped = true;
			} else if (charAt == '"') {
				inQuotes = !inQuotes;
			} else if (!inQuotes) {
				if (charAt == '{' || charAt == '[') {
					depth++;
				} else if (charAt == '}' || charAt == ']') {
					if (--depth == 0) {
						if (charAt == '}') {
							if (hasContent) tags++;
							return tags;
						}
					}
				} else if (charAt == ',' && depth == 1) {
					tags++;
					hasContent = false;
				} else if (!Character.isWhitespace(charAt)) {
					hasContent = true;
				}
			}
		}

		return tags;
	}

	private static boolean isOnlyWhitespace(String str, int start, int end) {
		for (int i = start; i < end; i++) {
			if (!Character.isWhitespace(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the NUL character when only whitespace remains, which matches none of the brackets
	 * or separators the callers test for.
	 */
	private static char nextNonWhitespace(@NotNull String str, int startIndex) {
		for (int i = startIndex; i < str.length(); i++) {
			char charAt = str.charAt(i);
			if (!Character.isWhitespace(charAt)) return charAt;
		}
		return '\0';
	}

	private static boolean isMatchingClose(char open, char close) {
		return (open == '{' && close == '}')
			|| (open == '[' && close == ']')
			|| (open == '(' && close == ')');
	}

	/**
	 * Two spaces per level; a zero or negative level gives no indent.
	 */
	@NotNull
	private static String getIndent(int level) {
		if (level <= 0) return "";
		return "  ".repeat(level);
	}
}
