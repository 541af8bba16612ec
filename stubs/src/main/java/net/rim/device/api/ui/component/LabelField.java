/* Stand-in for the handheld's LabelField: a line of text. */
package net.rim.device.api.ui.component;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;

public class LabelField extends Field {
	private static final int CHAR_WIDTH = 8;
	private static final int LINE_HEIGHT = 16;
	private final Object text;

	public LabelField(Object text, long style) {
		super(style);
		this.text = text;
	}

	public String getText() {
		return String.valueOf(text);
	}

	protected void layout(int width, int height) {
		setExtent(Math.min(width, getText().length() * CHAR_WIDTH), Math.min(height, LINE_HEIGHT));
	}

	/**
	 * Draws nothing here, whereas the device's LabelField paints its text.
	 */
	protected void paint(Graphics graphics) {
	}
}
