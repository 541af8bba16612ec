package net.jalrinor.blackberry.api.paymentsdk;

/** 
 * A callback interface that leaves payment processing flow free to return a result argument
 * to the caller 
 * */
  public  interface PaymentEngineListener extends PaymentListener {
    /**
     * Called by isPaymentServicesAvaliable only when the response matches the expected codes.
     */
    void success();
}
