/*
 * Stand-in for the device's payment daemon (a billing stand-in). Started by the ApplicationManager
 * on its own thread, it answers each request posted to it: it replaces the request Vector's
 * contents with its reply and hands the sender's task to the sender's event thread. Goods and
 * history come from the AppWorld stand-in.
 */
package net.rim.bb.payment;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.rim.bb.appworld.AppWorld;
import net.rim.device.api.system.Application;

public final class PaymentDaemon {
	/** The card tables that requests 10001 added, in order. */
	public static final Vector<Hashtable> CARDS = new Vector<>();
	private static final BlockingQueue<Vector[]> EVENTS = new LinkedBlockingQueue<>();

	/** sender holds the task to run, the app to run it on and the caller's process id. */
	public static boolean post(Vector sender, Vector request) {
		return EVENTS.offer(new Vector[] { sender, request });
	}

	public static void run() {
		try {
			while (true) {
				Vector[] event = EVENTS.take();
				Vector request = event[1];
				List<Object> reply = reply(request);
				request.removeAllElements();
				request.addAll(reply);
				((Application) event[0].elementAt(1)).invokeLater((Runnable) event[0].elementAt(0));
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static List<Object> reply(Vector request) {
		int code = (Integer) request.elementAt(0);
		switch (code) {
			case 9999:
			case 10000:
				return Arrays.asList(code, 0);
			case 10001:
				CARDS.add((Hashtable) request.elementAt(2));
				return Arrays.asList(code, 0);
			case 20001:
				return Arrays.asList(code, 1, AppWorld.goods());
			case 20002:
				return Arrays.asList(code, 1, AppWorld.purchases());
			default:
				return Arrays.asList(9000, 2, "Unsupported payment request " + code, code);
		}
	}
}
