package net.jalrinor.blackberry.api.paymentsdk;

/** 
 * A generic result is returned back from the payment application  
 * */
public interface Result extends ResultCodes {
   /** tag containing payment return code */
    public static String RETURN_CODE="RETURN_CODE";
    /** tag containing status message */
    public static String STATUS_MESSAGE="STATUS_MESSAGE";

    /**
     * if true the action has succeeded fully as requested
     * @return if true requested action succeeded
     */
    public boolean isSuccessful();

    /**
     * if the payment service can identify a specfic reason why a failure
     * occured then this parameter has and integer code matching a
     * REASON_{@code *} 
     * @return an integer containing a reason code
     */
    public int getFailureReason();

    /**
     *
     * @return a status message
     */
    public String getStatusMessage();
}
