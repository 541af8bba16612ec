/*
 * Checks that a result built from REASON_UNKNOWN or from an empty table is a failure whose reason
 * is REASON_UNKNOWN, for both PurchasesResult constructors and for SimpleStringResult.
 */
package net.jalrinor.payment.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Hashtable;

import org.junit.Test;

import net.jalrinor.blackberry.api.paymentsdk.ResultCodes;
import net.jalrinor.blackberry.api.paymentsdk.SimpleStringResult;

public class PurchasesResultTest {

	@Test
	public void aResultWithoutAReturnCodeIsAFailure() {
		assertFalse(new PurchasesResult(ResultCodes.REASON_UNKNOWN, null, null).isSuccessful());
		assertEquals(ResultCodes.REASON_UNKNOWN, new PurchasesResult(new Hashtable(), null).getFailureReason());
		assertEquals(ResultCodes.REASON_UNKNOWN, new SimpleStringResult(new Hashtable()).getFailureReason());
	}
}
