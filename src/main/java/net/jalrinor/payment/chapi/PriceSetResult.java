/*
 * Exposes a price lookup response as a PriceSet, reading each value by key from the result table
 * that SimpleStringResult keeps. toString tells a response with a "period" entry, printed with
 * initial, renewal and initial-period values, from a single price.
 */
package net.jalrinor.payment.chapi;

import java.util.Hashtable;

import net.jalrinor.blackberry.api.paymentsdk.PriceSet;
import net.jalrinor.blackberry.api.paymentsdk.SimpleStringResult;

public final class PriceSetResult extends SimpleStringResult implements PriceSet {

	public PriceSetResult(final Hashtable response) {
		super(response);
	}

public final String getPriceSetValue(final String key) {
		return (String)this.getResultTable().get(key);
	}

	public final String toString() {
		if (!this.isSuccessful()) return "getPrice not successful: " + this.getStatusMessage();
		if (null != this.getPriceSetValue("period")) return "Initial=" + this.getPriceSetValue("price") + ", period=" + this.getPriceSetValue("period") + ", renew=" + this.getPriceSetValue("renewprice") + ", initialperiod=" + this.getPriceSetValue("initialperiod");
		else return "Price=" + this.getPriceSetValue("price");
	}
}
