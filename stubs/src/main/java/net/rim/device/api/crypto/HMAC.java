/* Stand-in for the handheld's crypto API: an HMAC computed with javax.crypto. */
package net.rim.device.api.crypto;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HMAC {
	private final Mac mac;

	public HMAC(HMACKey key, SHA256Digest digest) {
		String algorithm = "Hmac" + digest.getAlgorithm();
		try {
			mac = Mac.getInstance(algorithm);
			mac.init(new SecretKeySpec(key.data, algorithm));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public void reset() {
		mac.reset();
	}

	public void update(byte[] data) {
		mac.update(data);
	}

	/** The MAC of everything updated since the last reset; the HMAC is then reset. */
	public byte[] getMAC() {
		return mac.doFinal();
	}

	public boolean checkMAC(byte[] expected) {
		return MessageDigest.isEqual(getMAC(), expected);
	}
}
