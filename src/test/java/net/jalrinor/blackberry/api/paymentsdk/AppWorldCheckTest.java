/*
 * Checks the App World version gate in PaymentEngine by setting the appworld.version system
 * property before each check. An old or absent version must throw AppWorldUpdateRequired and leave
 * getInstance returning null. A new enough version, or the debug flag, lets the check pass. The
 * @After method clears both the property and the flag so no test carries them into the next.
 */
package net.jalrinor.blackberry.api.paymentsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import net.jalrinor.TestApp;

public class AppWorldCheckTest {

	@After
	public void reinstallAppWorld() {
		System.clearProperty("appworld.version");
		PaymentEngine.DEBUGFLAG_SKIP_APPWORLD_CHECK = false;
	}

	/**
	 * Sets the reported version and returns the exception the check throws; the test fails if
	 * nothing is thrown.
	 */
	private static AppWorldUpdateRequired failedCheck(String version) {
		System.setProperty("appworld.version", version);
		return assertThrows(AppWorldUpdateRequired.class, PaymentEngine::isAppWorldInstalledAndAtCorrectVersion);
	}

	@Test
	public void anOldAppWorldFailsUntilAnUpdatePasses() throws Exception {
		AppWorldUpdateRequired old = failedCheck("3.0.9");
		assertTrue(old.getMessage(), old.getMessage().endsWith("current version of App World 3.0.9"));
		assertEquals(ResultCodes.REASON_APP_WORLD_NOT_CORRECT_VERSION, old.getFailureReason());
		assertNull(PaymentEngine.getInstance());

		// Both 3.10 and 3.1.0, the minimum named in the missing-version message, pass. Once a
		// check passes, getInstance returns an engine.
		System.setProperty("appworld.version", "3.10");
		PaymentEngine.isAppWorldInstalledAndAtCorrectVersion();
		assertNotNull(PaymentEngine.getInstance());
		System.setProperty("appworld.version", "3.1.0");
		PaymentEngine.isAppWorldInstalledAndAtCorrectVersion();
	}

	@Test
	public void aMissingAppWorldFails() {
		assertTrue(failedCheck("none").getMessage().startsWith("AppWorld not found. Install AppWorld version 3.1.0"));
	}

	@Test
	public void theDebugFlagSkipsTheCheck() throws Exception {
		System.setProperty("appworld.version", "none");
		PaymentEngine.DEBUGFLAG_SKIP_APPWORLD_CHECK = true;
		PaymentEngine.isAppWorldInstalledAndAtCorrectVersion();
	}

	@Test
	public void updatingShowsTheAppWorldPage() throws Exception {
		assertEquals("[browser] http://mobileapps.blackberry.com/devicesoftware/entry.do?code=appworld\n", TestApp.printed(PaymentEngine::upDateAppWorld));
	}
}
