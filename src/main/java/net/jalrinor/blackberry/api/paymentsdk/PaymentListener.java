package net.jalrinor.blackberry.api.paymentsdk;

/** 
 * A base callback interface for notification of payment provider results  
 * */
public  interface PaymentListener {
    /**
     * Error call back
     * @param errorAsString an error description 
     * @param failureMatchingCode failure associated code
     */
    void error( String errorAsString, int failureMatchingCode );
}
