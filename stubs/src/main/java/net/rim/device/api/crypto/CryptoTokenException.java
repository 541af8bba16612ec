/* Stand-in for the handheld's crypto API: a crypto token failed. */
package net.rim.device.api.crypto;

public class CryptoTokenException extends Exception {
}
