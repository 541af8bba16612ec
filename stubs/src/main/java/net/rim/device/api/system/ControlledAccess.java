/*
 * Stand-in for the handheld's ControlledAccess: an object kept for the code that a key signs. This
 * device is not secure, so nothing is enforced: the stand-ins unwrap it with getObject().
 */
package net.rim.device.api.system;

public final class ControlledAccess {
	private final Object object;

	public ControlledAccess(Object object, CodeSigningKey key) {
		this.object = object;
	}

	public Object getObject() {
		return object;
	}

	/** Every installed module here carries every key. */
	public static boolean verifyCodeModuleSignature(int moduleHandle, CodeSigningKey key) {
		return key != null && CodeModuleManager.getModuleName(moduleHandle, 0) != null;
	}
}
