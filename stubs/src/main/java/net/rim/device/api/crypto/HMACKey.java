/* Stand-in for the handheld's crypto API: the secret key of an HMAC. */
package net.rim.device.api.crypto;

public final class HMACKey {
	final byte[] data;

	public HMACKey(byte[] data) {
		this.data = data.clone();
	}
}
