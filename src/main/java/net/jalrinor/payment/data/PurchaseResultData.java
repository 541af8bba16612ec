/*
 * Wraps a purchase outcome as a hashtable of string values read by key. Codes and dates are stored
 * as strings and parsed on every read, and missing or bad values map to a fallback rather than an
 * error. isSuccessful depends on RETURN_CODE parsing to REASON_NONE.
 */
package net.jalrinor.payment.data;

import java.util.Date;
import java.util.Hashtable;

import net.jalrinor.blackberry.api.paymentsdk.PaymentException;
import net.jalrinor.blackberry.api.paymentsdk.PurchaseResult;

public final class PurchaseResultData implements PurchaseResult {
	private Hashtable data;
	
	
	public PurchaseResultData(){
		data = new Hashtable();
		
	}

	/**
	 * Keeps the given table itself, so a null argument makes every getter throw
	 * NullPointerException.
	 */
	public PurchaseResultData(Hashtable _data) {
		this.data = _data;
	}

	public PurchaseResultData(String statusMessage, int code) {
		data = new Hashtable();
		// A null message becomes "NULL Message".
		if (statusMessage != null) {
			data.put("STATUS_MESSAGE", statusMessage);
		} else {
			data.put("STATUS_MESSAGE", "NULL Message");
		}

		// Stored as a decimal string, so code 3 becomes "3", which getFailureReason parses back.
		data.put("RETURN_CODE", code + "");
	}

	public final String getLicenseKey() {
		return (String) data.get("licensekey");
	}

	public final String getDigitalGoodId() {
		return (String) data.get("id");
	}

	public final String getDigitalGoodSku() {
		return (String) data.get("sku");
	}

	public final String getStatusMessage() {
		return (String) data.get("STATUS_MESSAGE");
	}

	public final String getTransactionId() {
		return (String) this.data.get("purchaseid");
	}

	public final String getMetadata() {
		return (String) this.data.get("META_DATA");
	}

	public final String getValue(String key) {
		return (String) this.data.get(key);
	}

	public final void setTransactionId(String value_attr_purchaseID) throws PaymentException {
		if (value_attr_purchaseID == null) {
			throw new PaymentException("Attempt to set a 'null' TransactionId in SimplePurchaseResult");
		}
		data.put("purchaseid", value_attr_purchaseID);
	}

	public final Hashtable getData() {
		return data;
	}

	public final boolean isSuccessful() {
		if (REASON_NONE == getFailureReason()) return true;
		return false;
	}

	public final java.util.Date getDate() {
		return parseDate("purchasedate");
	}

	public final java.util.Date getStartDate() {
		return parseDate("startdate");
	}

	public final java.util.Date getEndDate() {
		return parseDate("enddate");
	}

	public final String getInitialSubscriptionPeriod() {
		return getValue("initialperiod");
	}

	/**
	 * A missing or unparsable SUB_STATUS reads as NO_VALUE_SET.
	 */
	public final int getItemState() {
		try {
			return getIntValue("SUB_STATUS");
		} catch (Exception e) {
			return NO_VALUE_SET;
		}
	}

	/**
	 * A missing or non-numeric RETURN_CODE gives REASON_UNKNOWN.
	 */
	public final int getFailureReason() {
		try {
			return getIntValue("RETURN_CODE");
		} catch (Exception e) {
			return REASON_UNKNOWN;
		}
	}

	/**
	 * Values are read as decimal milliseconds since the epoch, so "1000" gives a Date one second
	 * after it. A missing tag returns null, and so does a non-numeric string, after its stack
	 * trace is printed.
	 */
	private Date parseDate(String tag) {
		Object element = data.get(tag);

		Date returnValue = null;
		try {
			if (element != null) returnValue = new Date(Long.parseLong((String) data.get(tag)));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return returnValue;
	}

	/**
	 * Throws for a missing tag, and Integer.parseInt throws NumberFormatException for bad text.
	 * The callers catch both and substitute a constant.
	 */
	private int getIntValue(String tag) throws Exception {
		Object o = data.get(tag);
		if (o != null) return Integer.parseInt(((String) data.get(tag)));

		throw new Exception("No int value for " + tag);
	}

}
