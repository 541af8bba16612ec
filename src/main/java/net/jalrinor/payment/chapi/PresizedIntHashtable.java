/*
 * IntHashtable subclass that PurchaseArgumentsEncoder uses for its argument table.
 */
package net.jalrinor.payment.chapi;

import net.rim.device.api.util.IntHashtable;

final class PresizedIntHashtable extends IntHashtable {
	PresizedIntHashtable(final int initialSize) {
		super(9);
	}
}
