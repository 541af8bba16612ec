package net.jalrinor.ui.dialog;

import net.rim.device.api.ui.Keypad;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.container.HorizontalFieldManager;
import net.jalrinor.a.a.strings.Strings;

/**
 * A dialog containing a spinner, and a label which you specify 
 * in the constructor. The task runs on a background thread and
 * the dialog closes once it finishes.
 */
public final class ProgressDialog extends ModalPopupScreen {

    /**
     * Create a new ProgressDialog object
     */
	public ProgressDialog(Runnable task) {
		this(task, Strings.getString(Strings.LOADING));
	}
	
	public ProgressDialog(Runnable task, String message) {
		super(new HorizontalFieldManager(64424509440L));
		this.task = task;
        add(new SpinnerField());
        add(new SpacerField(5));
        add(new LabelField(message, 51539607552L));
	}

	public final boolean isCloseable() {
		return true;
	}
	
	/**
	 * Closes the dialog when the escape key is pressed; the
	 * running task itself is not interrupted.
	 */
	protected final boolean keyDown(int keycode, int time) {
		if(Keypad.key(keycode) == Keypad.KEY_ESCAPE) {
			dismiss(-1);
			return true;
		} else {
			return super.keyDown(keycode, time);
		}
	}
	
	public final void show() {
		// The task runs off the event thread so the dialog can paint and animate while it works.
		new Thread(new Runnable() {
	        public final void run() {
	            try {
	                task.run();
				} 
	            finally {
	            	// In finally, so the dialog also closes when the task throws.
	            	final UiApplication app = UiApplication.getUiApplication();
	            	// dismiss() has to run on the event thread, so it is queued instead of called
	            	// from this worker. It leaves a dialog that escape already closed alone.
	            	app.invokeLater(new Runnable() {
						public final void run() {
							dismiss(0);
						}
					});
				}
			}
        }).start();
		// The worker starts first because a modal push does not return until the dialog is closed.
		super.show();
	}

	private Runnable task;
}
