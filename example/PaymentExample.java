/*
 * Prices, buys and checks ownership of one SKU, then exits. main queues the work with invokeLater
 * before entering the event dispatcher, so every engine call runs on the event thread. System.exit
 * in the finally ends the process even though the dispatcher loop is still running.
 */
import net.jalrinor.blackberry.api.paymentsdk.PaymentEngine;
import net.jalrinor.blackberry.api.paymentsdk.PaymentException;
import net.jalrinor.blackberry.api.paymentsdk.PurchaseArgumentsBuilder;
import net.jalrinor.blackberry.api.paymentsdk.PurchaseResult;
import net.rim.device.api.ui.UiApplication;

/**
 * A handheld app that prices and buys the SKU given as its argument, on its event thread, then
 * exits. Run after mvn verify: java -cp target/classes example/PaymentExample.java SKU
 */
public class PaymentExample extends UiApplication {

	public static void main(String[] args) {
		// With no argument the example uses the theme.blue SKU.
		String sku = args.length > 0 ? args[0] : "theme.blue";
		PaymentExample app = new PaymentExample();
		app.invokeLater(() -> {
			try {
				PaymentEngine engine = PaymentEngine.getInstance();
				if (engine == null) {
					System.out.println("AppWorld is missing or too old");
					return;
				}
				System.out.println("Price of " + sku + ": " + engine.getPrice(sku));
				// The inner catch lets a failed or canceled purchase still reach the ownership
				// check below. Only errors from the price or ownership calls reach the outer
				// catch.
				try {
					PurchaseResult result = engine.purchase(new PurchaseArgumentsBuilder().withDigitalGoodSku(sku).withMetadata("example").build());
					System.out.println("Bought " + result.getDigitalGoodSku() + ", transaction " + result.getTransactionId());
				} catch (PaymentException e) {
					System.out.println("Purchase failed: " + e.getClass().getSimpleName() + ": " + e.getMessage());
				}
				System.out.println("Owned: " + engine.checkExisting(sku));
			} catch (PaymentException e) {
				System.out.println("Failed: " + e.getClass().getSimpleName() + ": " + e.getMessage());
			} finally {
				System.exit(0);
			}
		});
		app.enterEventDispatcher();
	}
}
