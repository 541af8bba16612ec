/* Stand-in for the handheld's ApplicationDescriptor: an application of an installed module. */
package net.rim.device.api.system;

public final class ApplicationDescriptor {
	private final String name;
	private final int moduleHandle;
	/** What runApplication starts; null for an application that is started otherwise. */
	final Runnable main;

	ApplicationDescriptor(String name, int moduleHandle, Runnable main) {
		this.name = name;
		this.moduleHandle = moduleHandle;
		this.main = main;
	}

	public static ApplicationDescriptor currentApplicationDescriptor() {
		return Application.getApplication().descriptor;
	}

	public String getName() {
		return name;
	}

	public int getModuleHandle() {
		return moduleHandle;
	}

	/** No application here ships an icon. */
	public Bitmap getIcon() {
		return null;
	}
}
