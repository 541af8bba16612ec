package net.jalrinor.blackberry.api.paymentsdk;

/**
 * Interface containing the details for the return set from the payment system for the requested queried prices 
 * */
public interface PriceSet extends Result {
	   
    String PRICE="price";
    /**
     * The initial subscription price shares the "price" key with PRICE, so both constants read the
     * same entry.
     */
    String SUBSCRIPTION_INITIAL_PRICE=PRICE;
    String SUBSCRIPTION_RENEWAL_PRICE="renewprice";
    String SUBSCRIPTION_PERIOD_NAME="period";
    String SUBSCRIPTION_INITIAL_PERIOD="initialperiod"; 
	
    
    /**
     * Returns the value of the key asked for on the table 
     * if found, return null otherwise
     * 
     * @param key
     * 			The tag
     * @return value  or null if not found
     */
    public String getPriceSetValue(String key);

    public String toString();

}
