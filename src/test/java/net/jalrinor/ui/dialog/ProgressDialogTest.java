/*
 * Tests ProgressDialog, which runs a task while showing a label. The label follows
 * Locale.getDefault, so the @After method restores the device locale. show is called on the event
 * thread and returns only once the task ends or the dialog is closed. The test relies on this when
 * it checks the task's effects right after onEventThread returns.
 */
package net.jalrinor.ui.dialog;

import static net.jalrinor.TestApp.onEventThread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;

import net.jalrinor.TestApp;
import net.rim.device.api.ui.Keypad;

public class ProgressDialogTest {
	private final Locale deviceLocale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(deviceLocale);
	}

	/**
	 * Prints the label shown for one language. Korean has no translation, so the test expects the
	 * English label.
	 */
	private static String shownIn(String language) throws Exception {
		Locale.setDefault(new Locale(language));
		return TestApp.printed(() -> onEventThread(() -> {
			new ProgressDialog(() -> {}).show();
			return null;
		}));
	}

	@Test
	public void theLabelIsInTheDeviceLanguageElseEnglish() throws Exception {
		assertEquals("[screen] Abruf wird ausgeführt...\n", shownIn("de"));
		assertEquals("[screen] Retrieving...\n", shownIn("ko"));
	}

	@Test
	public void theDialogClosesWhenItsTaskEnds() throws Exception {
		AtomicBoolean ran = new AtomicBoolean();
		onEventThread(() -> {
			new ProgressDialog(() -> {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					return;
				}
				ran.set(true);
			}).show();
			return null;
		});
		assertTrue(ran.get());
	}

	/** Closes the dialog one way while its task runs, lets the task end, and shows the dialog again. */
	private static String closedWhileTheTaskRunsThenShownAgain(Consumer<ProgressDialog> close) throws Exception {
		// The latches hold the task mid-run, so the close, queued with invokeLater before show,
		// lands while the task is still blocked.
		CountDownLatch started = new CountDownLatch(1);
		CountDownLatch release = new CountDownLatch(1);
		AtomicInteger runs = new AtomicInteger();
		AtomicReference<Thread> worker = new AtomicReference<>();
		ProgressDialog dialog = new ProgressDialog(() -> {
			worker.set(Thread.currentThread());
			started.countDown();
			try {
				release.await();
			} catch (InterruptedException e) {
				return;
			}
			runs.incrementAndGet();
		});
		onEventThread(() -> {
			TestApp.start().invokeLater(() -> close.accept(dialog));
			dialog.show();
			return null;
		});
		// show has returned because of the close, but the task has not finished.
		assertEquals(0, runs.get());
		started.await();
		release.countDown();
		// Joining the worker ensures the first run is counted before the dialog is shown again.
		// The second show runs the task once more without blocking, since the latch is already
		// released, giving two runs.
		worker.get().join();
		String shownAgain = TestApp.printed(() -> onEventThread(() -> {
			dialog.show();
			return null;
		}));
		assertEquals(2, runs.get());
		return shownAgain;
	}

	@Test
	public void aDialogClosedWhileItsTaskRunsCanBeShownAgain() throws Exception {
		// Escape is passed in the upper 16 bits of the key code.
		assertTrue(closedWhileTheTaskRunsThenShownAgain(dialog -> dialog.keyDown(Keypad.KEY_ESCAPE << 16, 0)).startsWith("[screen]"));
		assertTrue(closedWhileTheTaskRunsThenShownAgain(ProgressDialog::close).startsWith("[screen]"));
	}
}
