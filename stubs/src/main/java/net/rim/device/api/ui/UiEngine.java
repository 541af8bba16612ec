/*
 * Stand-in for the handheld's UiEngine: the screen stack. A pushed screen is attached, laid out,
 * displayed and printed as one line of its labels; no renderer is rebuilt.
 */
package net.rim.device.api.ui;

import java.util.Vector;

import net.rim.device.api.ui.component.LabelField;

public final class UiEngine {
	private static final int DISPLAY_WIDTH = 360;
	private static final int DISPLAY_HEIGHT = 480;
	private final Vector<Screen> stack = new Vector<>();

	UiEngine() {
	}

	public void pushScreen(Screen screen) {
		stack.addElement(screen);
		screen.onUiEngineAttached(true);
		screen.layout(DISPLAY_WIDTH, DISPLAY_HEIGHT);
		screen.onDisplay();
		StringBuilder line = new StringBuilder("[screen]");
		appendLabels(screen, line);
		System.out.println(line);
	}

	public void pushGlobalScreen(Screen screen, int priority, int flags) {
		pushScreen(screen);
	}

	/** Keeps dispatching the app's events, and returns when the screen is popped. */
	public void pushModalScreen(Screen screen) {
		pushScreen(screen);
		UiApplication.getUiApplication().dispatchWhile(() -> stack.contains(screen));
	}

	/** Throws IllegalArgumentException for a screen that is not on the stack. */
	public void popScreen(Screen screen) {
		if (!stack.removeElement(screen)) throw new IllegalArgumentException("Screen is not on the stack");
		screen.onUndisplay();
		screen.onUiEngineAttached(false);
	}

	private static void appendLabels(Field field, StringBuilder line) {
		if (field instanceof LabelField) line.append(' ').append(((LabelField) field).getText());
		if (field instanceof Manager) {
			Manager manager = (Manager) field;
			for (int i = 0; i < manager.getFieldCount(); i++) appendLabels(manager.getField(i), line);
		}
	}
}
