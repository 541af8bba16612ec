/* Stand-in for the handheld's StringUtilities: a 64-bit string hash (FNV-1a over the chars). */
package net.rim.device.api.util;

public final class StringUtilities {
	public static long stringHashToLong(String text) {
		long hash = 0xcbf29ce484222325L;
		for (int i = 0; i < text.length(); i++) {
			hash ^= text.charAt(i);
			hash *= 0x100000001b3L;
		}
		return hash;
	}
}
