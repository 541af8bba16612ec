/*
 * Stand-in for the handheld's CodeModuleManager. Installed are the running app's module and, while
 * the system property appworld.version is not "none", AppWorld (version from that property,
 * default 3.1.0) with the payment daemon module and its one application.
 */
package net.rim.device.api.system;

import net.rim.bb.payment.PaymentDaemon;

public final class CodeModuleManager {
	static final String APPWORLD_LIB = "net_rim_bb_appworld_lib";
	static final String PAYMENT_DAEMON_MODULE = "net_rim_bb_payment_daemon";
	static final int APP_MODULE = 1;
	static final int APPWORLD_MODULE = 2;
	static final int PAYMENT_DAEMON_HANDLE = 3;
	static final ApplicationDescriptor PAYMENT_DAEMON = new ApplicationDescriptor(PAYMENT_DAEMON_MODULE, PAYMENT_DAEMON_HANDLE, PaymentDaemon::run);

	/** The installed AppWorld's version, or null when it is not installed. */
	public static String appWorldVersion() {
		String version = System.getProperty("appworld.version", "3.1.0");
		return "none".equals(version) ? null : version;
	}

	/** 0 when no such module is installed. */
	public static int getModuleHandle(String name) {
		if (appWorldVersion() == null) return 0;
		if (APPWORLD_LIB.equals(name)) return APPWORLD_MODULE;
		return PAYMENT_DAEMON_MODULE.equals(name) ? PAYMENT_DAEMON_HANDLE : 0;
	}

	public static String getModuleName(int moduleHandle, int index) {
		switch (moduleHandle) {
			case APP_MODULE: return Application.getApplication().descriptor.getName();
			case APPWORLD_MODULE: return APPWORLD_LIB;
			case PAYMENT_DAEMON_HANDLE: return PAYMENT_DAEMON_MODULE;
			default: return null;
		}
	}

	public static ApplicationDescriptor[] getApplicationDescriptors(int moduleHandle) {
		return moduleHandle == PAYMENT_DAEMON_HANDLE ? new ApplicationDescriptor[] { PAYMENT_DAEMON } : null;
	}
}
