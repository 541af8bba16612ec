/* Stand-in for the handheld's Manager: a field that holds fields, laid out, shown and painted with it. */
package net.rim.device.api.ui;

import java.util.Vector;

public abstract class Manager extends Field {
	private final Vector<Field> fields = new Vector<>();

	protected Manager(long style) {
		super(style);
	}

	public void add(Field field) {
		fields.addElement(field);
	}

	public int getFieldCount() {
		return fields.size();
	}

	public Field getField(int index) {
		return fields.elementAt(index);
	}

	protected void layout(int width, int height) {
		for (Field field : fields) field.layout(width, height);
		setExtent(width, height);
	}

	protected void paint(Graphics graphics) {
		for (Field field : fields) field.paint(graphics);
	}

	protected void onDisplay() {
		for (Field field : fields) field.onDisplay();
	}

	protected void onUndisplay() {
		for (Field field : fields) field.onUndisplay();
	}
}
