/* Stand-in for the handheld's Field: a laid-out piece of a screen. No renderer is rebuilt: paint goes to a Graphics that draws nothing. */
package net.rim.device.api.ui;

public abstract class Field {
	private final long style;
	private int width;
	private int height;

	protected Field(long style) {
		this.style = style;
	}

	protected abstract void layout(int width, int height);

	protected abstract void paint(Graphics graphics);

	protected final void setExtent(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getPreferredWidth() {
		return width;
	}

	public int getPreferredHeight() {
		return height;
	}

	protected void onDisplay() {
	}

	protected void onUndisplay() {
	}

	/** Repaints the field at once. */
	public void invalidate() {
		paint(new Graphics());
	}

	public boolean isStyle(long flags) {
		return (style & flags) == flags;
	}
}
