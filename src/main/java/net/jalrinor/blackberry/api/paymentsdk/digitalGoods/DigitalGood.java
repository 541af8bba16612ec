package net.jalrinor.blackberry.api.paymentsdk.digitalGoods;

import net.jalrinor.blackberry.api.paymentsdk.PriceSet;

/**
 * This interface represents a digital good object that a vendor app has.
 * 
 */
public interface DigitalGood {

    /**
     * @return the sku
     */
    public String getSKU();

    /**
     * @return the vendor
     */
    public String getVendor();

    /**
     * @return the name
     */
    public String getName();

    /**
     * @return the shortDescription
     */
    public String getShortDescription();

    /**
     * @return the longDescription
     */
    public String getLongDescription();

    /**
     * @return the priceSet
     */
    public PriceSet getPriceSet();

}
