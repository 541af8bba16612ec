/*
 * Tests the listener-based payment calls: the services check, the goods listing, the purchase
 * history and payment instruments. outcome makes a call on the event thread with a
 * TestApp.Listener and waits for the first result handed to that listener. The result is the
 * string success, an array, or an error message with its code in brackets. The wait fails if the
 * listener is called off the event thread. The @After method restores the version property, the
 * debug flag and the paid flag that the tests change.
 */
package net.jalrinor.payment.daemon;

import static net.jalrinor.TestApp.onEventThread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import net.jalrinor.TestApp;
import net.jalrinor.blackberry.api.paymentsdk.PaymentEngine;
import net.jalrinor.blackberry.api.paymentsdk.Purchase;
import net.jalrinor.blackberry.api.paymentsdk.PurchaseArgumentsBuilder;
import net.jalrinor.blackberry.api.paymentsdk.digitalGoods.DigitalGood;
import net.jalrinor.blackberry.api.paymentsdk.digitalGoods.DigitalGoods;
import net.jalrinor.blackberry.api.paymentsdk.paymentInstruments.CreditCardBuilder;
import net.jalrinor.blackberry.api.paymentsdk.paymentInstruments.PaymentInstrument;
import net.jalrinor.blackberry.api.paymentsdk.paymentInstruments.PaymentInstruments;
import net.jalrinor.blackberry.api.paymentsdk.purchaseHistory.PurchaseHistory;
import net.rim.bb.appworld.AppWorld;
import net.rim.bb.payment.PaymentDaemon;

public class PaymentDaemonTest {

	@After
	public void reinstallAppWorld() {
		System.clearProperty("appworld.version");
		PaymentEngine.DEBUGFLAG_SKIP_APPWORLD_CHECK = false;
		AppWorld.paid = false;
	}

	private interface Call {
		void run(TestApp.Listener listener);
	}

	/** What the listener is given for a call made on the event thread. */
	private static Object outcome(Call call) throws Exception {
		// The listener is created before the call so the same instance can be awaited after
		// onEventThread returns. The call may answer later, which the 20-second wait in await
		// allows for.
		TestApp.Listener listener = new TestApp.Listener();
		onEventThread(() -> {
			call.run(listener);
			return null;
		});
		return listener.await();
	}

	@Test
	public void paymentServicesAreAvailable() throws Exception {
		assertEquals("success", outcome(PaymentEngine::isPaymentServicesAvaliable));
	}

	@Test
	public void theGoodsAreTheCatalogs() throws Exception {
		DigitalGood[] goods = (DigitalGood[]) outcome(DigitalGoods::get);
		// The catalog lists three goods in order. The first good's fields and price set are
		// compared as one list, so a mismatch shows all of them at once.
		assertEquals(3, goods.length);
		DigitalGood theme = goods[0];
		assertEquals(Arrays.asList("theme.blue", "Example Games", "Blue Theme", "A blue theme", "Recolours the game in shades of blue.", "Price=0.99"),
				Arrays.asList(theme.getSKU(), theme.getVendor(), theme.getName(), theme.getShortDescription(), theme.getLongDescription(), theme.getPriceSet().toString()));
		assertEquals("Initial=0.00, period=monthly, renew=1.99, initialperiod=1", goods[2].getPriceSet().toString());
	}

	@Test
	public void theHistoryHoldsPaidPurchases() throws Exception {
		assertEquals(0, ((Purchase[]) outcome(PurchaseHistory::get)).length);
		// The history is empty before paying. After one paid purchase through the engine, it holds
		// that purchase with the same transaction id.
		AppWorld.paid = true;
		String transactionId = onEventThread(() -> PaymentEngine.getInstance().purchase(new PurchaseArgumentsBuilder().withDigitalGoodSku("theme.blue").build())).getTransactionId();
		Purchase[] history = (Purchase[]) outcome(PurchaseHistory::get);
		assertEquals(1, history.length);
		assertEquals("theme.blue", history[0].getDigitalGoodSku());
		assertEquals(transactionId, history[0].getTransactionId());
	}

	@Test
	public void paymentInstrumentsAreSetUpAndAdded() throws Exception {
		assertEquals("success", outcome(PaymentInstruments::setupPaymentInstrument));
		assertEquals("success", outcome(listener -> PaymentInstruments.setupPaymentInstrument("games account", listener)));
		assertEquals("success", outcome(listener -> PaymentInstruments.addPaymentInstrument(
				(PaymentInstrument) new CreditCardBuilder().withLastDigits("4242").withFirstName("Anna").buildCreditCard(), listener)));
		// The added card's last digits and first name reach the daemon's CARDS list under the
		// LAST_DIGITS and FIRST_NAME keys.
		assertEquals("4242", PaymentDaemon.CARDS.lastElement().get("LAST_DIGITS"));
		assertEquals("Anna", PaymentDaemon.CARDS.lastElement().get("FIRST_NAME"));
	}

	@Test
	public void withoutAppWorldTheDaemonCannotBeReached() throws Exception {
		// With no App World the services check fails with the not-found message and code 20007.
		// When the check is skipped by the debug flag, the daemon call still fails, with the
		// process-id message and the same code.
		System.setProperty("appworld.version", "none");
		String missing = (String) outcome(PaymentEngine::isPaymentServicesAvaliable);
		assertTrue(missing, missing.startsWith("AppWorld not found.") && missing.endsWith("(20007)"));
		PaymentEngine.DEBUGFLAG_SKIP_APPWORLD_CHECK = true;
		assertEquals("Error getting process id (20007)", outcome(DigitalGoods::get));
	}

	@Test
	public void errorRepliesReachTheListener() throws Exception {
		assertEquals("Unsupported payment request 4242 (4242)", outcome(listener -> {
			// A request code the daemon does not know comes back as an error that names it and
			// uses the request code itself as the error code.
			Vector request = new Vector(Arrays.asList(4242, 0));
			DaemonPaymentPoster.postToDaemon(4242, request, new PaymentResponseTask(request, listener) {});
		}));
		// A response task run directly, without posting to the daemon, on a request with code
		// 20001 reports Unknown error with code 20007.
		assertEquals("Unknown error (20007)", outcome(listener -> new PaymentResponseTask(new Vector(Arrays.asList(20001, 0)), listener) {}.run()));
	}
}
