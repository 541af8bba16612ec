/* Stand-in for the handheld's CodeModuleGroupManager: the module groups installed, AppWorld's alone. */
package net.rim.device.api.system;

public final class CodeModuleGroupManager {
	public static CodeModuleGroup[] loadAll() {
		String version = CodeModuleManager.appWorldVersion();
		if (version == null) return new CodeModuleGroup[0];
		return new CodeModuleGroup[] { new CodeModuleGroup(version, CodeModuleManager.APPWORLD_LIB) };
	}
}
