package net.jalrinor.blackberry.api.paymentsdk;

/**
 * Thrown when the user cancels the purchase
 */
public final class UserCancelException extends PaymentException {

    public UserCancelException ( String message ) {
        
        // The reason is always REASON_CANCELED, whatever the message.
        super( message, PaymentException.REASON_CANCELED );
    
    }

}
