/* Stand-in for the handheld's Graphics: no renderer is rebuilt, so it draws nothing. */
package net.rim.device.api.ui;

import net.rim.device.api.system.Bitmap;

public class Graphics {
	Graphics() {
	}

	public void drawBitmap(int x, int y, int width, int height, Bitmap bitmap, int left, int top) {
	}
}
