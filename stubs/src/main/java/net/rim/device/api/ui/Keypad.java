/* Stand-in for the handheld's Keypad: a key code holds the key's character in its upper 16 bits. */
package net.rim.device.api.ui;

public final class Keypad {
	public static final char KEY_ESCAPE = 27;

	public static char key(int keycode) {
		return (char) (keycode >>> 16);
	}
}
