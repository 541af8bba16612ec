package net.jalrinor.blackberry.api.paymentsdk;

/**
 * Record containing the existing purchases for the user. 
 * The existing purchases record will only contain purchases for applications purchased from
 * the calling vendorApplicationId.
 * 
 */
public interface ExistingPurchasesResult extends Result {

	/**
	 * Existing purchases
	 * @return returns existing purchase records
	 */
	public Purchase[] getPurchases();
}
