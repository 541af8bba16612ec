/*
 * Stand-in for the handheld's ApplicationManager: starts an installed application on a thread of
 * its own and hands global events to the payment daemon stand-in.
 */
package net.rim.device.api.system;

import java.util.Hashtable;
import java.util.Vector;

import net.rim.bb.payment.PaymentDaemon;

public final class ApplicationManager {
	private static final ApplicationManager MANAGER = new ApplicationManager();
	private static int lastProcessId;
	private final Hashtable<ApplicationDescriptor, Integer> running = new Hashtable<>();

	static synchronized int newProcessId() {
		return ++lastProcessId;
	}

	public static ApplicationManager getApplicationManager() {
		return MANAGER;
	}

	/** -1 while the application is not running. */
	public int getProcessId(ApplicationDescriptor descriptor) {
		Integer processId = running.get(descriptor);
		return processId == null ? -1 : processId;
	}

	public synchronized int runApplication(ApplicationDescriptor descriptor, boolean grabForeground) throws ApplicationManagerException {
		if (descriptor.main == null) throw new ApplicationManagerException(descriptor.getName() + " cannot be started");
		Integer processId = running.get(descriptor);
		if (processId == null) {
			Thread thread = new Thread(descriptor.main, descriptor.getName());
			thread.setDaemon(true);
			thread.start();
			running.put(descriptor, processId = newProcessId());
		}
		return processId;
	}

	/** Only the payment daemon listens for global events; object0 names the sender, object1 is the request. */
	public boolean postGlobalEvent(int processId, long guid, int data0, int data1, Object object0, Object object1) {
		return processId == getProcessId(CodeModuleManager.PAYMENT_DAEMON) && PaymentDaemon.post((Vector) object0, (Vector) object1);
	}
}
