package net.jalrinor.a.a.strings;

import net.rim.device.api.i18n.Locale;

/**
 * Localized string resources, selected by the device's locale,
 * with the English strings as fallback for missing entries.
 */

public final class Strings {
	
	/**
	 * Returns the string for the given key in the device's
	 * current locale, or the English one when that locale
	 * has no entry for the key.
	 */
	public static String getString(int key) {
		// Read on every call so a locale change applies at once; the set is rebuilt only when the
		// code differs.
		int localeCode = Locale.getDefault().getCode();
		if(current.getCode() != localeCode) 
			current = FallbackStrings.forLocaleCode(localeCode);
		String value = current.getString(key);
		if(value == null)
			value = fallback.getString(key);
		return value;
	}

	// keys of the localized strings.
	public static final int WAIT = 0;
	/**
	 * Keys must stay distinct, since every locale table is indexed by these values.
	 */
	public static final int BUY = 7;
	public static final int OPERATION_CANCELLED = 24;
	public static final int LOADING = 26;
	public static final int CONNECTING = 28;
	
	private static LocalizedStrings fallback;
	private static LocalizedStrings current;
	
	static {
		// start with the English strings, which also
		// serve as fallback.
		fallback = current = FallbackStrings.forLocaleCode(1701707776);
	}
}
