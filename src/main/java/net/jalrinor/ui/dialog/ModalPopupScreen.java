package net.jalrinor.ui.dialog;

import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.Ui;
import net.rim.device.api.ui.UiEngine;
import net.rim.device.api.ui.container.PopupScreen;

abstract class ModalPopupScreen extends PopupScreen {
	
	public ModalPopupScreen(Manager manager)
    {
		// Style 0 leaves modal true, so show() pushes this as a modal screen.
		this(manager, 0L);
    }
	
	private ModalPopupScreen(Manager manager, long style)
    {
        super(manager, style);
        // a screen with a style is not pushed as a modal screen
        if (style != 0L)
        {
            modal = false;
        }
    }
	
	protected void onDisplay()
    {
        // Also marks the screen shown when it was pushed without show(), so a later show() will
        // not push it twice.
        if (!shown)
        {
            shown = true;
        }
        super.onDisplay();
    }

	protected void onUiEngineAttached(boolean attached)
    {
        if (attached && !shown)
        {
            shown = true;
        }
        // Also cleared when the screen is popped without dismiss(), e.g. by close().
        if (!attached) shown = false;

        super.onUiEngineAttached(attached);
    }
	
	public void show() {
		
		// A second show() while pushed is ignored, so the screen is never pushed twice.
		if (shown) return;
		
		UiEngine uiEngine = Ui.getUiEngine();
		shown = true;

		if(this.modal) {
            // Display a modal dialog.
            uiEngine.pushModalScreen(this);
            return;
        }
		// Non-modal screens with either style go on the global stack at the given position; all
		// others use a plain push.
		if(isStyle(33554432L)) {
            uiEngine.pushGlobalScreen(this, position, 2);
        } else 
        if(isStyle(134217728L)) {
            uiEngine.pushGlobalScreen(this, position, 0);
        } else {
            uiEngine.pushScreen(this);
        }
	}

	protected final void dismiss(int result) {
		
		// ignore; already dismissed
		if(!shown) return;
		
		// ignore; this dialog may not be closed
        if(!isCloseable()) return;
		
        UiEngine uiEngine = Ui.getUiEngine();
		
        resultCode = result;
        uiEngine.popScreen(this);
		// Cleared only after the pop, so the dialog can be shown again afterwards.
		shown = false;
	}
	
	public boolean isCloseable() {
        return closeable;
	}
	
	private int resultCode;
	private int position;
	// default, it's an actual dialog
	private boolean modal;
	// whether the screen is currently pushed
	private boolean shown;
	// default, notification dialogs are closeable
    private boolean closeable;
    
    {
    	closeable = true;
    	resultCode = 0;
    	// Priority passed to pushGlobalScreen for non-modal screens.
    	position = 50;
    	modal = true;
    }
}
