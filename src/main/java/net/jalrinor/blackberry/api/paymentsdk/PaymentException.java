package net.jalrinor.blackberry.api.paymentsdk;

/** Base payment exception class */
public class PaymentException extends Exception implements ResultCodes {

    /**
     * This is only a default; both constructors overwrite it, so an exception never reports
     * REASON_NONE.
     */
    private int _failureReason = REASON_NONE;

    /** Returns a failure reason. All errors are handled through failure reasons
     * 
     * @return a failure reason
     */
    public int getFailureReason() {
        return _failureReason;
    }

    /** Base constructor of a payment exception
     * 
     * @param message a message with the text
     */
    public PaymentException ( String message ) {

        super( message );
        // Without an explicit reason the code is REASON_UNKNOWN, never REASON_NONE.
        _failureReason = REASON_UNKNOWN;

    }

    /** Constructor of a payment exception
     * 
     * @param message a message with additional information
     * @param failureReasonIn the reason for failing
     */
    public PaymentException ( String message, int failureReasonIn ) {

        super( message );
        _failureReason = failureReasonIn;

    }

}
