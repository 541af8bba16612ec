package net.jalrinor.ui.dialog;

import static net.jalrinor.TestApp.onEventThread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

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

	@Test
	public void escapeClosesTheDialogWhileTheTaskRuns() throws Exception {
		CountDownLatch release = new CountDownLatch(1);
		AtomicBoolean ran = new AtomicBoolean();
		ProgressDialog dialog = new ProgressDialog(() -> {
			try {
				release.await();
			} catch (InterruptedException e) {
				return;
			}
			ran.set(true);
		});
		onEventThread(() -> {
			TestApp.start().invokeLater(() -> dialog.keyDown(Keypad.KEY_ESCAPE << 16, 0));
			dialog.show();
			return null;
		});
		assertFalse(ran.get());
		release.countDown();
	}
}
