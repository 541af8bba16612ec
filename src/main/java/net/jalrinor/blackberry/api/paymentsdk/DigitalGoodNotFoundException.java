package net.jalrinor.blackberry.api.paymentsdk;

/**
 * When the digital good is not found in the catalog
 */
public final class DigitalGoodNotFoundException extends PaymentException {

    public DigitalGoodNotFoundException (String message) {
        
        // The reason is fixed, so callers can switch on REASON_GOOD_NOT_FOUND.
        super( message, PaymentException.REASON_GOOD_NOT_FOUND );
    
    }

}
