/*
 * Drives PaymentEngine's store calls against the catalog and purchase list kept by the AppWorld
 * class. Most calls go through onEventThread, so they run as an app would make them. Before each
 * test the shared test app is started and AppWorld.paid is reset to false, so purchases are
 * canceled unless a test pays. The engine is then taken from getInstance.
 */
package net.jalrinor.blackberry.api.paymentsdk;

import static net.jalrinor.TestApp.onEventThread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import net.jalrinor.TestApp;
import net.rim.bb.appworld.AppWorld;

public class PaymentEngineStoreTest {
	private PaymentEngine engine;

	@Before
	public void startApp() {
		TestApp.start();
		AppWorld.paid = false;
		engine = PaymentEngine.getInstance();
	}

	/**
	 * The arguments are built inside the event-thread call, so an error from build reaches the
	 * test as the exception onEventThread rethrows.
	 */
	private PurchaseResult buy(PurchaseArgumentsBuilder arguments) throws Exception {
		return onEventThread(() -> engine.purchase(arguments.build()));
	}

	@Test
	public void pricesComeFromTheCatalog() throws Exception {
		assertEquals("Price=0.99", onEventThread(() -> engine.getPrice("theme.blue")).toString());
		// Off the event thread getPrice still answers. A subscription's price set prints its
		// initial price, period, renewal price and initial period.
		assertEquals("Initial=0.00, period=monthly, renew=1.99, initialperiod=1", engine.getPrice("magazine.monthly").toString());
		PaymentException unknown = assertThrows(PaymentException.class, () -> onEventThread(() -> engine.getPrice("no.such.good")));
		assertEquals(ResultCodes.REASON_GOOD_NOT_FOUND, unknown.getFailureReason());
	}

	@Test
	public void anUnpaidPurchaseIsCanceled() throws Exception {
		assertThrows(UserCancelException.class, () -> buy(new PurchaseArgumentsBuilder().withDigitalGoodSku("theme.blue")));
		// The same purchase made off the event thread also fails, with REASON_CANCELED as its
		// failure reason.
		PaymentException offTheEventThread = assertThrows(PaymentException.class, () -> engine.purchase(new PurchaseArgumentsBuilder().withDigitalGoodSku("theme.blue").build()));
		assertEquals(ResultCodes.REASON_CANCELED, offTheEventThread.getFailureReason());
		// Neither canceled attempt is recorded, so the good is not owned.
		assertFalse(onEventThread(() -> engine.checkExisting("theme.blue")));
	}

	@Test
	public void aPurchaseNamesOneKnownGood() {
		assertThrows(DigitalGoodNotFoundException.class, () -> buy(new PurchaseArgumentsBuilder().withDigitalGoodId("9999")));
		// A purchase may name a SKU or an id but not both, and the refusal message echoes both
		// values.
		PaymentException both = assertThrows(PaymentException.class,
				() -> buy(new PurchaseArgumentsBuilder().withDigitalGoodSku("theme.blue").withDigitalGoodId("1001")));
		assertTrue(both.getMessage(), both.getMessage().startsWith("Vendor provide only one of SKU =[theme.blue] OR Digital Good ID= [1001]"));
	}

	@Test
	public void aPaidPurchaseIsOwnedUntilCanceled() throws Exception {
		assertEquals(0, onEventThread(() -> engine.getExistingPurchases(false)).getPurchases().length);
		assertNull(onEventThread(() -> engine.get("level.pack")));

		// Purchases are paid only from here on, so this one is recorded with its SKU, the catalog
		// id 1002, the metadata and a date.
		AppWorld.paid = true;
		PurchaseResult bought = buy(new PurchaseArgumentsBuilder().withDigitalGoodSku("level.pack").withMetadata("level 11"));
		assertEquals("level.pack", bought.getDigitalGoodSku());
		assertEquals("1002", bought.getDigitalGoodId());
		assertEquals("level 11", bought.getMetadata());
		assertNotNull(bought.getDate());

		Purchase owned = onEventThread(() -> engine.get("level.pack"));
		assertEquals(bought.getTransactionId(), owned.getTransactionId());
		assertEquals(Purchase.OWNED, owned.getItemState());
		assertTrue(onEventThread(() -> engine.checkExisting("level.pack")));
		assertFalse(onEventThread(() -> engine.checkExisting("theme.blue")));

		// Canceling keeps the purchase but marks it CANCELED. An unknown transaction id throws.
		assertTrue(onEventThread(() -> engine.cancel(bought.getTransactionId())).isSuccessful());
		assertEquals(Purchase.CANCELED, onEventThread(() -> engine.get("level.pack")).getItemState());
		assertThrows(PaymentException.class, () -> onEventThread(() -> engine.cancel("no-such-transaction")));
	}

	@Test
	public void nullArgumentsAreRefused() {
		// These calls are made off the event thread, and each null argument still throws
		// PaymentException.
		assertThrows(PaymentException.class, () -> engine.getPrice(null));
		assertThrows(PaymentException.class, () -> engine.purchase(null));
		assertThrows(PaymentException.class, () -> engine.get(null));
		assertThrows(PaymentException.class, () -> engine.checkExisting(null));
		assertThrows(PaymentException.class, () -> engine.cancel(null));
	}
}
