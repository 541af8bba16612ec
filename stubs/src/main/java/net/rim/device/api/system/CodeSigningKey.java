/* Stand-in for the handheld's CodeSigningKey: a signing key named by its number. */
package net.rim.device.api.system;

public final class CodeSigningKey {
	private final int number;

	private CodeSigningKey(int number) {
		this.number = number;
	}

	/** null when the module is not installed. */
	public static CodeSigningKey get(int moduleHandle, int number) {
		return CodeModuleManager.getModuleName(moduleHandle, 0) == null ? null : new CodeSigningKey(number);
	}

	public static CodeSigningKey getBuiltInKey(int number) {
		return new CodeSigningKey(number);
	}
}
