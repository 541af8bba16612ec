package net.jalrinor.ui.dialog;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;

/**
 * A non-focusable field that can be used as a horizontal spacer.
 */
final class SpacerField extends Field {
    
    /**
     * Create a new SpacerField object with a width of 5px. 
     * The width argument is not used.
     */
    public SpacerField(int width) {
    	super(36028797018963968L);
    }
    
	/**
	 * @see net.rim.device.api.ui.Field#layout(int, int)
	 */
	protected final void layout(int width, int height) {
		// Always 5px wide and zero high, so the spacer adds width to its row and never height.
		this.setExtent(this.width, 0);
	}

	protected final void paint(Graphics g) {
	}

	private int width = 5;
}
