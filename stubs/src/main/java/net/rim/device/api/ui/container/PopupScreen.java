/* Stand-in for the handheld's PopupScreen: a screen over the one below it. */
package net.rim.device.api.ui.container;

import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.Screen;

public class PopupScreen extends Screen {
	public PopupScreen(Manager delegate, long style) {
		super(delegate, style);
	}
}
