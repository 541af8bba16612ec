/*
 * Hands a request to a separate payment background process and returns without waiting for its
 * answer. postToDaemon first checks App World unless the debug flag skips that check.
 * startDaemonProcess then finds the daemon's descriptor through findDaemonDescriptor, which
 * accepts the module only when verifySignature passes, and launches the daemon if no process is
 * running. The request is posted as a global event carrying a caller-context vector and the
 * caller's data. Each failed step reports one message to the response task and returns at once.
 */
package net.jalrinor.payment.daemon;

import java.util.Vector;

import net.rim.device.api.system.Application;
import net.rim.device.api.system.ApplicationDescriptor;
import net.rim.device.api.system.ApplicationManager;
import net.rim.device.api.system.ApplicationManagerException;
import net.rim.device.api.system.CodeModuleManager;
import net.rim.device.api.system.CodeSigningKey;
import net.rim.device.api.system.ControlledAccess;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.internal.system.InternalServices;
import net.jalrinor.blackberry.api.paymentsdk.AppWorldUpdateRequired;
import net.jalrinor.blackberry.api.paymentsdk.PaymentEngine;

public final class DaemonPaymentPoster {

	public static void postToDaemon(int method, Vector data, PaymentResponseTask responseHandler) {
			if (PaymentEngine.DEBUGFLAG_SKIP_APPWORLD_CHECK == false) {
				try {
					PaymentEngine.isAppWorldInstalledAndAtCorrectVersion();
				} catch (AppWorldUpdateRequired awur) {
					responseHandler.reportError(awur.getMessage());
					return;
				}
			}
			// A negative id covers a missing or rejected daemon module as well as every launch
			// attempt failing, since startDaemonProcess keeps -1 in those cases.
			int id = startDaemonProcess(500);
			if (id < 0) {
				responseHandler.reportError("Error getting process id");
				return;
			}

			UiApplication uiApp = UiApplication.getUiApplication();
			ApplicationManager manager = ApplicationManager.getApplicationManager();
			// The caller's own process id goes out twice: once in the event's long guid slot and
			// once inside the context vector.
			int caller = Application.getApplication().getProcessId();
			// The order of these elements fixes their positions: the handler is at index 0, the UI
			// application at 1 and the caller id at 2.
			Vector objectStore = new Vector();
			objectStore.addElement(responseHandler);
			objectStore.addElement(uiApp);
			objectStore.addElement(new Integer(caller));

			// method travels as the event's first int and the fixed constant as the second. Only a
			// false delivery result is checked here.
			if (!manager.postGlobalEvent(id, caller, method, -680318978, objectStore, data)) {
				responseHandler.reportError("Unable to post global event to background process");
				return;
			}

	}

	/**
	 * Returns the daemon's process id, starting the daemon if needed, or -1 when no descriptor is
	 * found or every attempt fails. A failed runApplication sleeps 500 ms before the next try.
	 * Setting k to 5 ends the loop once i holds an id. Example: two exceptions and then a success
	 * leave k at 3, and the next pass exits with the real id.
	 */
	private static int startDaemonProcess(int timeout) {
		int i = -1;
		ApplicationDescriptor desc = findDaemonDescriptor();
		if (desc != null) {
			ApplicationManager manager = ApplicationManager.getApplicationManager();
			i = manager.getProcessId(desc);
			// start the daemon if it is not running, trying up to five times
			int k = 0;
			do {
				if (i == -1) {
					try {
						i = manager.runApplication(desc, false);
					} catch (ApplicationManagerException ame) {
						try {
							Thread.sleep(500);
						} catch (Exception e) {
						}
					}
					k++;
				}else{
					k=5;
				}
			} while (k < 5);
		}

		return i;
	}

	/**
	 * Takes the first descriptor the named module declares. A module that fails verifySignature,
	 * declares no descriptors or raises any exception yields null.
	 */
	private static ApplicationDescriptor findDaemonDescriptor() {
		ApplicationDescriptor desc = null;

		try {
			int moduleHandle = CodeModuleManager.getModuleHandle("net_rim_bb_payment_daemon");
			if ((verifySignature(moduleHandle))) {
				ApplicationDescriptor[] descriptors = CodeModuleManager.getApplicationDescriptors(moduleHandle);
				if (descriptors != null && descriptors.length > 0 && descriptors[0] != null)
					desc = descriptors[0];
			}
		} catch (Exception e) {
		}

		return desc;
	}

	// on secure devices the daemon module must be signed with built-in key 51
	private static boolean verifySignature(int moduleHandle) {
		// Starts true, so devices that are neither secure nor fake-secure skip the check. On
		// devices that are, a missing key, a failed check or any exception gives false.
		boolean verified = true;
		try {
			if (InternalServices.isDeviceSecure() || InternalServices.isDeviceFakeSecure()){
				CodeSigningKey internalKey = CodeSigningKey.getBuiltInKey(51);

				if (internalKey == null) {
					verified = false;
				} else {
					if (!ControlledAccess.verifyCodeModuleSignature(moduleHandle, internalKey)){
						verified = false;
					}
				}
			}
		} catch (Exception e) {
			verified = false;
		}
		
		return verified;
	}

}
