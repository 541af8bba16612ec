package net.jalrinor.blackberry.api.paymentsdk.purchaseHistory;

import net.jalrinor.blackberry.api.paymentsdk.PaymentListener;
import net.jalrinor.blackberry.api.paymentsdk.Purchase;

/**
 * This interface provides a callback for when a list of purchases has returned.
 * <p>
 *
 */
public interface PurchaseHistoryListingListener extends PaymentListener {

    /**
     * This function is called when a list of purchases has been returned.
     *
     * @param purchases
     *            the purchases listed.
     *
     */
    public void success(Purchase[] purchases);

}
