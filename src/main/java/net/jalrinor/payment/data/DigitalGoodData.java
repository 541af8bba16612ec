/*
 * Reads a digital good's fields from a hashtable supplied through setData, returning the stored
 * string for each key.
 */
package net.jalrinor.payment.data;

import java.util.Hashtable;

import net.jalrinor.payment.chapi.PriceSetResult;
import net.jalrinor.blackberry.api.paymentsdk.PriceSet;
import net.jalrinor.blackberry.api.paymentsdk.digitalGoods.DigitalGood;

public final class DigitalGoodData implements DigitalGood {
	/**
	 * Null until setData is called. Every getter dereferences it, so calling a getter before
	 * setData throws NullPointerException.
	 */
	private Hashtable data;

	public final void setData(Hashtable packedObject) {
		this.data = packedObject;
	}

	public final String getSKU() {
		return (String) data.get("sku");
	}

	public final String getVendor() {
		return (String) data.get("vendor");
	}

	public final String getName() {
		return (String) data.get("name");
	}

	public final String getShortDescription() {
		return (String) data.get("shortDescription");
	}

	public final String getLongDescription() {
		return (String) data.get("longDescription");
	}

	public final PriceSet getPriceSet() {
		// A priceSet entry that is absent or not a Hashtable yields a PriceSetResult over an empty
		// table rather than null.
		Object hashTable = data.get("priceSet");
		if (hashTable != null && hashTable instanceof Hashtable)
			return new PriceSetResult((Hashtable) hashTable);
		return new PriceSetResult(new Hashtable());
	}

}
