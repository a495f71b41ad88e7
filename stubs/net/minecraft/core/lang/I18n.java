/*
 * Stand-in for the host's translator: translates keys through the current language, the default
 * one, and fills a translated text's %s places with arguments.
 */
package net.minecraft.core.lang;

import org.jetbrains.annotations.NotNull;

public class I18n {
	private static final I18n INSTANCE = new I18n();

	private final @NotNull Language language = Language.Default.INSTANCE;

	public static @NotNull I18n getInstance() {
		return INSTANCE;
	}

	public @NotNull String translateKey(@NotNull String key) {
		return this.language.translateKey(key);
	}

	public @NotNull String translateKeyAndFormat(@NotNull String key, Object... args) {
		return String.format(translateKey(key), args);
	}
}
