/*
 * Stand-in for the host's language: translation entries, key to text. The default language reads
 * its entries from the plain key=value file lang/en_US.lang shipped with the main code.
 */
package net.minecraft.core.lang;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.jetbrains.annotations.NotNull;

public class Language {
	private final Properties entries = new Properties();

	public Language(@NotNull String resource) {
		try (InputStream in = Language.class.getResourceAsStream(resource)) {
			if (in == null) {
				throw new IllegalStateException("missing language file " + resource);
			}
			this.entries.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public @NotNull Properties getEntries() {
		return this.entries;
	}

	/** The text for a key, or the key itself when the language has none. */
	public @NotNull String translateKey(@NotNull String key) {
		return this.entries.getProperty(key, key);
	}

	public static class Default extends Language {
		public static final Default INSTANCE = new Default();

		private Default() {
			super("/lang/en_US.lang");
		}
	}
}
