/* Stand-in for the handheld's crypto API: the operation is not supported. */
package net.rim.device.api.crypto;

public class CryptoUnsupportedOperationException extends Exception {
}
