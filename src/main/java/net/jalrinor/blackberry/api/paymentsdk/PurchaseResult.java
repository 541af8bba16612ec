package net.jalrinor.blackberry.api.paymentsdk;

import java.util.Date;
import java.util.Hashtable;

/**
 * Interfaces to various results from a purchase activity
 */
public interface PurchaseResult extends Purchase, Result {

    String ATTR_ID = "id";
    String TAG_SKU = "sku";
    String ATTR_LICENSEKEY = "licensekey";
    String META_DATA = "META_DATA";
    String ATTR_PURCHASEID = "purchaseid";
    String SUB_STATUS = "SUB_STATUS";
	/**
	 * Same string as PriceSet.SUBSCRIPTION_PERIOD_NAME.
	 */
	String TAG_PERIOD = "period";
	String ATTR_STARTDATE = "startdate";
	String ATTR_ENDDATE = "enddate";
	String ATTR_STATUS = "status";
	String ATTR_PURCHASEDATE = "purchasedate";
	/**
	 * Same string as PriceSet.SUBSCRIPTION_INITIAL_PERIOD.
	 */
	String ATTR_INITIALSUBSCRIPTIONPERIOD = "initialperiod";

    /**
     * Get the date, and time of the purchase.
     * 
     * @return Date representing teh date of the purchase.
     */
    public Date getDate();

    /**
     * Retrieves the license key for the application.
     * 
     * @return String representing the license key.
     */
    public String getLicenseKey();

    /**
     * Retrieves the unique digital good ID of the application.
     * 
     * @return String containing the digital good ID.
     */
    public String getDigitalGoodId();

    /**
     * Retrieves the digital good Stock Keeping Unit (SKU) number of the
     * application.
     * 
     * @return String containing the digital good SKU number.
     */
    public String getDigitalGoodSku();

    /**
     * Gets the unique transaction ID for a particular localized purchase
     * number.
     * 
     * @return String containing the transaction ID.
     */
    public String getTransactionId();

    /**
     * Get the metadata that was passed to the digital good or purchase result.
     * 
     * @return String containing the metadata.
     */
    public String getMetadata();
    
	/**
	 * getValue returns the value stored for the given tag
	 * 
	 * @param tag
	 * @return String value of key=tag
	 */
	public String getValue(String tag);
	
	/**
	 * The internal data records
	 * @return the data table
	 */
	public Hashtable getData();
	
	/**
	 * Redeclares the Result method. PaymentEngine reads it first to pick
	 * DigitalGoodNotFoundException before the general mapping.
	 */
	public int getFailureReason();
}
