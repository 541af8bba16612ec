/*
 * Unchecked exception type for this package; it adds no members.
 */
package net.jalrinor.payment.chapi;

public final class ChapiRuntimeException extends RuntimeException {
}
