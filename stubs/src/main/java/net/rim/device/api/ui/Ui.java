/* Stand-in for the handheld's Ui: the one UiEngine. */
package net.rim.device.api.ui;

public final class Ui {
	private static final UiEngine ENGINE = new UiEngine();

	public static UiEngine getUiEngine() {
		return ENGINE;
	}
}
