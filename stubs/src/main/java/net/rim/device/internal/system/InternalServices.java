/* Stand-in for the handheld's internal services: this stand-in device is not a secure device. */
package net.rim.device.internal.system;

public final class InternalServices {
	public static boolean isDeviceSecure() {
		return false;
	}

	public static boolean isDeviceFakeSecure() {
		return false;
	}
}
