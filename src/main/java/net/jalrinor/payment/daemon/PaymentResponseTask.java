/*
 * Base for tasks that read a reply vector laid out as a method id, a second integer and then
 * method-specific values, passing each outcome to a PaymentListener.
 */
package net.jalrinor.payment.daemon;

import java.util.Vector;

import net.jalrinor.blackberry.api.paymentsdk.PaymentListener;

// Handles a response vector and reports errors to the listener
public abstract class PaymentResponseTask implements Runnable {
	protected Vector results = null;
	protected PaymentListener listener = null;

	public PaymentResponseTask(Vector result, PaymentListener listener) {
		this.results = result;
		this.listener = listener;
	}

	// checks for strict parameter matching
	protected final boolean matchesExpected(int parameterCount, int methodId, Class[] params) {
		// Requires at least parameterCount values after the two leading Integers. Element 0 must
		// equal methodId, while element 1 is type-checked but its value is not compared. Each of
		// the first params.length values must be an instance of the matching class.
		if (results.size() < (parameterCount + 2)) return false;
		if ((results.elementAt(0) instanceof Integer == false) || (results.elementAt(1) instanceof Integer == false)) return false;
		if (((Integer) results.elementAt(0)).intValue() != methodId) return false;

		for (int i = 2; i < Math.min(results.size(), params.length + 2); i++) {
			
			if(params[i-2].isInstance(results.elementAt(i)) == false) return false;
			
		}

		return true;
	}

	// standard error response
	public void run() {
		// Example: [9000, any Integer, "declined", 42] passes and calls listener.error("declined",
		// 42). Anything else falls back to reportError, which always uses code 20007.
		if (matchesExpected(2, 9000, new Class[] { String.class, Integer.class })) {
			listener.error((String) results.elementAt(2), ((Integer) results.elementAt(3)));
		} else {
			reportError("Unknown error");
		}
	}

	public final void reportError(String s) {
		listener.error(s, 20007);
	}

}
