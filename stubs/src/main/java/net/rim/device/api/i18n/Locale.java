/*
 * Stand-in for the handheld's locale: the JVM's default java.util.Locale, its language and country
 * letters packed into an int ("en" is 0x656E0000, pt_BR is 0x70744252).
 */
package net.rim.device.api.i18n;

public final class Locale {
	private final int code;

	private Locale(int code) {
		this.code = code;
	}

	public static Locale getDefault() {
		java.util.Locale locale = java.util.Locale.getDefault();
		return new Locale(pack(locale.getLanguage()) << 16 | pack(locale.getCountry()));
	}

	private static int pack(String letters) {
		return letters.length() == 2 ? letters.charAt(0) << 8 | letters.charAt(1) : 0;
	}

	public int getCode() {
		return code;
	}
}
