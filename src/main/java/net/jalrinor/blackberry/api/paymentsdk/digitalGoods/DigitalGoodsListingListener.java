package net.jalrinor.blackberry.api.paymentsdk.digitalGoods;

import net.jalrinor.blackberry.api.paymentsdk.PaymentListener;

/**
 * This interface provides a callback for when a list of digital goods has
 * become available.
 * 
 */
public interface DigitalGoodsListingListener extends PaymentListener {

    /**
     * This function is called when an array of digital goods has become
     * available.
     * 
     * @param dgs
     *            the array of digital goods.
     * 
     */
    public void success(DigitalGood[] dgs);

}
