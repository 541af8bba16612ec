package net.jalrinor.blackberry.api.paymentsdk;

/**
 * When the Payment server returns an unexpected error
 */
public final class PaymentServerException extends PaymentException {

    public PaymentServerException (String message) {
        
        // The reason is always REASON_SERVER_ERROR, which matches the case PaymentEngine maps
        // here.
        super( message, PaymentException.REASON_SERVER_ERROR );
    
    }

}
