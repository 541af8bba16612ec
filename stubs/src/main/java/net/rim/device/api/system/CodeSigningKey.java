/* Stand-in for the handheld's CodeSigningKey: this device enforces no signatures, so a key is a mere token. */
package net.rim.device.api.system;

public final class CodeSigningKey {
	private CodeSigningKey() {
	}

	/** null when the module is not installed. */
	public static CodeSigningKey get(int moduleHandle, int number) {
		return CodeModuleManager.getModuleName(moduleHandle, 0) == null ? null : new CodeSigningKey();
	}

	public static CodeSigningKey getBuiltInKey(int number) {
		return new CodeSigningKey();
	}
}
