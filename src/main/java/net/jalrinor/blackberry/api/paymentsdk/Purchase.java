package net.jalrinor.blackberry.api.paymentsdk;

import java.util.Date;

/**
 * Interface representing a single purchase of a digital good.
 */
public interface Purchase {
	
	/**
	 * Code representing the change that the state has not been set
	 * */
	int NO_VALUE_SET = -1;
    
	/**
	 * Code representing a subscription period
	 * */
    int SUBSCRIBED = 1;
    /**
     * Code representing that the purchase has had a refund issued
     *  */
    int REFUNDED = 2;
    /**
     * Code representing that the purchase has been cancelled
     * */
    int CANCELED = 3;
    /**
     * Code representing that the a period of item purchase is about to be renewed
     * */
    int RENEW = 4;
    /**
     * Code representing the purchase status is paid in full and closed
     * */
    int OWNED = 5;

    /**
     * Use getStartDate,getEndDate for the specfic time information
     * @return the date of the purchase
     */
    public Date getDate();
	
    /**
     * the start date
     * @return start date
     */
    public Date getStartDate();
    
    /**
     * Null for non reursive purchases
     * @return end date
     */
    public Date getEndDate();
    
    /**
     * @return the initial subscription period
     */
    public String getInitialSubscriptionPeriod();
    
    /**
     * Value matches one of the following:
     * <ul>
     * <li>SUBSCRIBED</li>
     * <li>REFUNDED</li>
     * <li>CANCELED</li>
     * <li>RENEW</li>
     * <li>OWNED</li>
     * </ul>
     * @return the item state
     */
    public int getItemState();
	
   /**
     * Retrieves the license key for the digital good.  
     * 
     * @return String representing the license key.
     */
    public String getLicenseKey();

    /**
     * Retrieves the unique ID of the digital good. A digital good can represent
     * an entire application or a singular application feature, such as a theme.
     * 
     * @return String containing the digital good ID.
     */
    public String getDigitalGoodId();
	
    /**
     * Retrieves the SKU  of the digital good. A digital good can represent an entire application or a singular application feature, such as a theme.
     *
     * @return String containing the digital good sku.
     */
    public String getDigitalGoodSku();

    /**
     * Retrieves the transaction ID of this digital good purchase.
     * 
     * @return String containing the transaction ID.
     */
    public String getTransactionId();

    /**
     * Retrieves the user-defined information associated with this transaction.
     * 
     * @return user-defined information associated with this transaction.
     */
    public String getMetadata(); 
}
