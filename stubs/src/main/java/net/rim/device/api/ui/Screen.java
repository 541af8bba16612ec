/* Stand-in for the handheld's Screen: a manager pushed on the UiEngine's stack, its fields held by a delegate manager. */
package net.rim.device.api.ui;

public abstract class Screen extends Manager {
	private final Manager delegate;

	protected Screen(Manager delegate, long style) {
		super(style);
		super.add(delegate);
		this.delegate = delegate;
	}

	public void add(Field field) {
		delegate.add(field);
	}

	protected void onUiEngineAttached(boolean attached) {
	}

	protected boolean keyDown(int keycode, int time) {
		return false;
	}

	/** Pops this screen. */
	public void close() {
		Ui.getUiEngine().popScreen(this);
	}
}
