package net.jalrinor.blackberry.api.paymentsdk;

/**
 * Thrown when an illegal applicaiton calls PaymentEngine.purchase or PaymentEngine.getPrice
 */
public final class IllegalApplicationException extends PaymentException {

    public IllegalApplicationException (String message) {
        
        // The reason is always REASON_ILLEGAL_APPLICATION, whatever the message.
        super( message, PaymentException.REASON_ILLEGAL_APPLICATION );
    
    }

}
