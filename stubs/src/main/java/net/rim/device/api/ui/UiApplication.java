/* Stand-in for the handheld's UiApplication: an application with screens. */
package net.rim.device.api.ui;

import net.rim.device.api.system.Application;

public abstract class UiApplication extends Application {
	public static UiApplication getUiApplication() {
		return (UiApplication) Application.getApplication();
	}
}
