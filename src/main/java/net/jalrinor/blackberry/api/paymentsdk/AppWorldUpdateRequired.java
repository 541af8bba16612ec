package net.jalrinor.blackberry.api.paymentsdk;

/**
 * Thrown if AppWorld is not the correct version
 */
public final class AppWorldUpdateRequired extends PaymentException {
    
    /** Thrown when AppWorld is not installed
     * 
     * @param message failure message
     */
    public AppWorldUpdateRequired( String message ) {
        // Always tags the exception with REASON_APP_WORLD_NOT_CORRECT_VERSION, whether AppWorld is
        // missing or too old.
        super( message, REASON_APP_WORLD_NOT_CORRECT_VERSION );
    }
    
    /** Thrown if the version of AppWorld is not compatable
     * 
     * @param message a failure message
     * @param failureReason a failure reason
     */
    public AppWorldUpdateRequired( String message, int failureReason ) {
        // The caller chooses the reason code.
        super( message, failureReason );
    }

}
