/* Stand-in for the handheld's crypto API: random bytes from SecureRandom. */
package net.rim.device.api.crypto;

import java.security.SecureRandom;

public final class RandomSource {
	private static final SecureRandom RANDOM = new SecureRandom();

	public static byte[] getBytes(int length) {
		byte[] bytes = new byte[length];
		RANDOM.nextBytes(bytes);
		return bytes;
	}
}
