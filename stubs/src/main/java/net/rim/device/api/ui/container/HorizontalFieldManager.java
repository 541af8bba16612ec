/* Stand-in for the handheld's HorizontalFieldManager: fields in a row. */
package net.rim.device.api.ui.container;

import net.rim.device.api.ui.Manager;

public class HorizontalFieldManager extends Manager {
	public HorizontalFieldManager(long style) {
		super(style);
	}
}
