package net.jalrinor.ui.dialog;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.UiApplication;

/**
 * A field that simply draws an animated spinner.
 */
public final class SpinnerField extends Field {

    /**
     * Create a new non-focusable SpinnerField object.
     */
    public SpinnerField() {
        this(0L);
    }

    private SpinnerField( long style ) {
        super( 36028797018963968L );
    }

    /**
     * @see net.rim.device.api.ui.Field#onDisplay()
     */
    protected final synchronized void onDisplay() {
        // Re-arms the ticker each time the field is shown again after onUndisplay cleared it.
        ticker.setVisible(true);
        // Does nothing if a frame is already pending, so repeated displays do not start a second
        // animation chain.
        ticker.schedule();
    }

    /**
     * @see net.rim.device.api.ui.Field#onUndisplay()
     */
    protected final void onUndisplay() {
        // stop animating when the field is no longer shown.
        ticker.setVisible(false);
    }

    /**
     * @see net.rim.device.api.ui.Field#getPreferredWidth()
     */
    public final int getPreferredWidth() {
        // return the width of the spinner image divided
        // by the number of frames in the animation.
        return spinnerImage.getWidth() / frameCount;
    }

    /**
     * @see net.rim.device.api.ui.Field#getPreferredHeight()
     */
    public final int getPreferredHeight() {
        // return the height of the spinner image.
        return spinnerImage.getHeight();
    }

    /*
     * @see net.rim.device.api.ui.Field#layout(int, int)
     */
    protected final void layout(int width, int height) {
        setExtent(Math.min(width, getPreferredWidth()), Math.min(height, getPreferredHeight()));
    }

    /**
     * @see net.rim.device.api.ui.Field#paint(net.rim.device.api.ui.Graphics)
     */
    public final void paint(Graphics graphics) {
        // get the width of individual frames in the spinner image.
        int frameWidth = spinnerImage.getWidth() / frameCount;

        // get the height of individual frames int eh spinner image.
        int frameHeight = spinnerImage.getHeight();

        // draw the appropriate frame from the spinner image.
        graphics.drawBitmap(0, 0, frameWidth, frameHeight, spinnerImage, (frame * frameWidth), 0);
    }

    // an image containing all the spinner frames.
    private static Bitmap spinnerImage = Bitmap.getBitmapResource("net_rim_progress32x32.png");

    // the number of frames in the spinner animation.
    public static int frameCount = 12;

    // the delay between spinner animations.
    public static int frameDelay = 100;

    // an object used to cycle through spinner frames.
    private SpinnerTicker ticker = new SpinnerTicker();

    // the current frame of animation that is being viewed.
    private int frame = 0;

    /*
     * An inner class that will cycle animation frames. Implements Runnable so
     * it may be scheduled for execution using invokeLater.
     */
    final class SpinnerTicker implements Runnable {

      /**
       * Determines whether the instance of SpinnerTicker is still cycling
       * frames.
       */
        private boolean visible;

        /**
         * Determines whether this instance of SpinnerTicker has already been
         * scheduled for execution.
         */
        private boolean scheduled;

        /**
         * The spinner field being animated.
         */
        private final SpinnerField spinner;
        

        /**
         * A reference to the current application.
         */        
        private UiApplication app;

        /** Constructs a new instance of SpinnerTicker */
        private SpinnerTicker() {
        	spinner = SpinnerField.this;
        	app = UiApplication.getUiApplication();
            scheduled = false;
            visible = true;
        }

        /**
         * Determines whether this instance of SpinnerTicker is still cycling
         * frames.
         *
         * @param newVisible The new visible state.
         */
        public final synchronized void setVisible( final boolean newVisible) {
           visible = newVisible;
        }

        public final synchronized void schedule() {
            // scheduled allows only one pending run at a time; with no app or while hidden,
            // nothing is queued.
            if (!scheduled && app != null && visible) {
                scheduled = true;
                // One-shot, not repeating: run() queues the next frame itself, frameDelay ms later
                // (100 by default).
                app.invokeLater(this, SpinnerField.frameDelay, false);
            }
        }

        public final void run() {

            synchronized (this) {
               // Cleared first so the schedule() below is allowed to queue the next frame.
               scheduled = false;
            }
            
            // Cycles through 0..frameCount-1. paint copies the frame starting at frame *
            // frameWidth, so frame 3 with 32px frames starts at x=96.
            spinner.frame++;
            if (spinner.frame >= frameCount) {
               spinner.frame = 0;
            }
            
            // invokeLater runs this on the event thread, where the repaint request can be issued.
            spinner.invalidate();
            
            // Once onUndisplay clears visible, the animation stops after this frame.
            if (visible) {
               schedule();
            }
         }
       }
}
