/* Stand-in for the handheld's crypto API: names SHA-256 as the digest of an HMAC. */
package net.rim.device.api.crypto;

public final class SHA256Digest {
	String getAlgorithm() {
		return "SHA256";
	}
}
