/* Stand-in for the handheld's Bitmap: a PNG read from the class path, by its size alone (nothing is drawn). */
package net.rim.device.api.system;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class Bitmap {
	private final int width;
	private final int height;

	private Bitmap(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** null when the class path has no such image. */
	public static Bitmap getBitmapResource(String name) {
		try (InputStream in = Bitmap.class.getClassLoader().getResourceAsStream(name)) {
			BufferedImage image = in == null ? null : ImageIO.read(in);
			return image == null ? null : new Bitmap(image.getWidth(), image.getHeight());
		} catch (IOException e) {
			return null;
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
