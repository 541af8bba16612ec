package net.jalrinor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import net.jalrinor.blackberry.api.paymentsdk.PaymentEngineListener;
import net.jalrinor.blackberry.api.paymentsdk.Purchase;
import net.jalrinor.blackberry.api.paymentsdk.digitalGoods.DigitalGood;
import net.jalrinor.blackberry.api.paymentsdk.digitalGoods.DigitalGoodsListingListener;
import net.jalrinor.blackberry.api.paymentsdk.paymentInstruments.PaymentInstrumentListener;
import net.jalrinor.blackberry.api.paymentsdk.purchaseHistory.PurchaseHistoryListingListener;
import net.rim.device.api.ui.UiApplication;

/** The app that the tests call the library from, its event thread running on a thread of its own. */
public final class TestApp extends UiApplication {
	private static TestApp app;

	public static synchronized TestApp start() {
		if (app == null) {
			app = new TestApp();
			Thread eventThread = new Thread(app::enterEventDispatcher, "event thread");
			eventThread.setDaemon(true);
			eventThread.start();
		}
		return app;
	}

	/** Runs the call on the event thread, as an app does, and returns its result or throws what it threw. */
	public static <T> T onEventThread(Callable<T> call) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<>();
		start().invokeLater(() -> {
			try {
				result.complete(call.call());
			} catch (Throwable e) {
				result.completeExceptionally(e);
			}
		});
		try {
			return result.get(20, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			if (e.getCause() instanceof Error) throw (Error) e.getCause();
			throw (Exception) e.getCause();
		}
	}

	public interface Action {
		void run() throws Exception;
	}

	/** What the action prints. */
	public static String printed(Action action) throws Exception {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
		try {
			action.run();
		} finally {
			System.setOut(out);
		}
		return buffer.toString(StandardCharsets.UTF_8);
	}

	/** Takes the first outcome that a payment listener is given, which must come on the event thread. */
	public static final class Listener implements PaymentEngineListener, DigitalGoodsListingListener, PurchaseHistoryListingListener, PaymentInstrumentListener {
		private final CompletableFuture<Object> outcome = new CompletableFuture<>();

		private void done(Object value) {
			outcome.complete(app.isEventThread() ? value : new AssertionError("called off the event thread"));
		}

		public void success() {
			done("success");
		}

		public void success(DigitalGood[] goods) {
			done(goods);
		}

		public void success(Purchase[] purchases) {
			done(purchases);
		}

		public void error(String message, int code) {
			done(message + " (" + code + ")");
		}

		public Object await() throws Exception {
			Object value = outcome.get(20, TimeUnit.SECONDS);
			if (value instanceof AssertionError) throw (AssertionError) value;
			return value;
		}
	}
}
