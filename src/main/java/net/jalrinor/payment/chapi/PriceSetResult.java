package net.jalrinor.payment.chapi;

import java.util.Hashtable;

import net.jalrinor.blackberry.api.paymentsdk.PriceSet;
import net.jalrinor.blackberry.api.paymentsdk.SimpleStringResult;

/**
 * Result of GetPrice. Values are read by string key from the response table, and an absent key
 * gives null.
 */
public final class PriceSetResult extends SimpleStringResult implements PriceSet {

	public PriceSetResult(final Hashtable response) {
		super(response);
	}

public final String getPriceSetValue(final String key) {
		return (String)this.getResultTable().get(key);
	}

	public final String toString() {
		if (!this.isSuccessful()) return new StringBuffer().append("getPrice not successful: ").append(this.getStatusMessage()).toString();
		// A "period" entry selects the subscription format. Absent fields print as "null".
		if (null != this.getPriceSetValue("period")) return new StringBuffer().append("Initial=").append(this.getPriceSetValue("price")).append(", period=").append(this.getPriceSetValue("period")).append(", renew=").append(this.getPriceSetValue("renewprice")).append(", initialperiod=").append(this.getPriceSetValue("initialperiod")).toString();
		else return new StringBuffer().append("Price=").append(this.getPriceSetValue("price")).toString();
	}
}
