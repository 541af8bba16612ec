/*
 * Turns PurchaseArguments into the IntHashtable that ChapiPaymentApi stores for App World. The
 * version string "1.5" is always written under a fixed key. Each other field is added only when it
 * is non-null, so an absent field leaves no key at all.
 */
package net.jalrinor.payment.chapi;

import net.rim.device.api.util.IntHashtable;
import net.jalrinor.blackberry.api.paymentsdk.PurchaseArguments;

public class PurchaseArgumentsEncoder {
	/**
	 * queryExistingPurchases stores such an instance as a placeholder.
	 */
	public PurchaseArgumentsEncoder() {}

	/**
	 * Key 8 holds the additional properties table itself, including any vendorcontentid default
	 * set by doPurchase.
	 */
	public static IntHashtable encode(final PurchaseArguments in) {
		final IntHashtable results = new PresizedIntHashtable(9);
		results.put(1368068422, "1.5");
		PurchaseArgumentsEncoder.putIfPresent(results, -2060358779, in.getDigitalGoodId());
		PurchaseArgumentsEncoder.putIfPresent(results, -1937639172, in.getDigitalGoodSku());
		PurchaseArgumentsEncoder.putIfPresent(results, 3618785, in.getDigitalGoodName());
		PurchaseArgumentsEncoder.putIfPresent(results, -533870824, in.getPurchasingAppIcon());
		PurchaseArgumentsEncoder.putIfPresent(results, -1318121824, in.getPurchasingAppName());
		PurchaseArgumentsEncoder.putIfPresent(results, 1243357095, in.getMetadata());
		PurchaseArgumentsEncoder.putIfPresent(results, 8, in.getAdditionalProperties());
		return results;
	}

	private static void putIfPresent(final IntHashtable table, final int key, final Object value) {
		if (value != null) table.put(key, value);
	}
}
