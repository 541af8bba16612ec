/*
 * Carries the status of a query for existing purchases alongside the purchases it returned. Null
 * inputs are replaced by an empty table or an empty array.
 */
package net.jalrinor.payment.data;

import java.util.Hashtable;

import net.jalrinor.blackberry.api.paymentsdk.ExistingPurchasesResult;
import net.jalrinor.blackberry.api.paymentsdk.Purchase;
import net.jalrinor.blackberry.api.paymentsdk.PurchaseResult;

public final class PurchasesResult implements ExistingPurchasesResult {
	private Hashtable resultData;
	private Purchase[] purchases;

	public PurchasesResult(Hashtable resultTable, Purchase[] purchases) {
		this.resultData = resultTable == null ? new Hashtable() : resultTable;
		this.purchases = (purchases == null ? new PurchaseResult[0] : purchases);
	}

	/**
	 * A non-null message also records REASON_UNKNOWN as RETURN_CODE. A null message is stored as
	 * an empty string and leaves RETURN_CODE unset, which getFailureReason then reads as its
	 * fallback.
	 */
	public PurchasesResult(int i, String statusMessage, Purchase[] purchases) {
		this.resultData = new Hashtable();
		if (statusMessage != null) {
			resultData.put("STATUS_MESSAGE", statusMessage);
		} else {
			resultData.put("STATUS_MESSAGE", "");
		}

		if (statusMessage != null) {
			resultData.put("RETURN_CODE", REASON_UNKNOWN + "");
		}

		this.purchases = (purchases == null ? new PurchaseResult[0] : purchases);
	}

	public final boolean isSuccessful() {
		// Success depends only on the parsed RETURN_CODE equalling REASON_NONE; the status message
		// is not consulted.
		if (getFailureReason() == REASON_NONE) return true;
		return false;
	}

	/**
	 * RETURN_CODE is held as a decimal string and parsed on every call, so "-5" yields -5. A
	 * missing or unparsable one falls back to a fixed code instead of throwing.
	 */
	public final int getFailureReason() {
		try {
			return Integer.valueOf((String)resultData.get("RETURN_CODE")).intValue();
		} catch (NumberFormatException e) {
			return REASON_UNKNOWN;
		}
	}

	public final String getStatusMessage() {
		return (String) resultData.get("STATUS_MESSAGE");
	}

	public final Purchase[] getPurchases() {
		return purchases;
	}

}
