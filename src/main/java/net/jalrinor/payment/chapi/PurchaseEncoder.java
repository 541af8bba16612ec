/*
 * Turns a Purchase into the IntHashtable sent to the Cancel handler. It always writes a version
 * entry and a date entry, and other fields only when non-null.
 */
package net.jalrinor.payment.chapi;

import net.rim.device.api.util.IntHashtable;
import net.jalrinor.blackberry.api.paymentsdk.Purchase;

public final class PurchaseEncoder {
	public static IntHashtable encode(final Purchase in) {
		final IntHashtable results = new IntHashtable(6);
		results.put(11, "1.5");
		PurchaseEncoder.putIfPresent(results, 12, in.getDigitalGoodId());
		PurchaseEncoder.putIfPresent(results, 13, in.getDigitalGoodSku());
		// The date is never skipped: a missing date is sent as Long.MIN_VALUE, since putIfPresent
		// drops only null values.
		PurchaseEncoder.putIfPresent(results, 14, (in.getDate() != null) ? new Long(in.getDate().getTime() ) : new Long(Long.MIN_VALUE));
		PurchaseEncoder.putIfPresent(results, 15, in.getMetadata());
		PurchaseEncoder.putIfPresent(results, 16, in.getLicenseKey());
		PurchaseEncoder.putIfPresent(results, 17, in.getTransactionId());
		return results;
	}

	private static void putIfPresent(final IntHashtable table, final int key, final Object value) {
		if (value != null) table.put(key, value);
	}
}
