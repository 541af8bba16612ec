/* Stand-in for the handheld's CodeModuleGroup: a named, versioned group of installed modules. */
package net.rim.device.api.system;

import java.util.Arrays;

public final class CodeModuleGroup {
	private final String version;
	private final String[] modules;

	CodeModuleGroup(String version, String... modules) {
		this.version = version;
		this.modules = modules;
	}

	public boolean containsModule(String name) {
		return Arrays.asList(modules).contains(name);
	}

	public String getVersion() {
		return version;
	}
}
