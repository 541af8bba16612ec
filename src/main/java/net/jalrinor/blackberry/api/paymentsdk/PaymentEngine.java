package net.jalrinor.blackberry.api.paymentsdk;

import java.util.Vector;

import net.rim.blackberry.api.browser.Browser;
import net.rim.device.api.system.CodeModuleGroup;
import net.rim.device.api.system.CodeModuleGroupManager;
import net.jalrinor.payment.chapi.ChapiPaymentApi;
import net.jalrinor.payment.chapi.ChapiRuntimeException;
import net.jalrinor.payment.chapi.Version;
import net.jalrinor.payment.daemon.DaemonPaymentPoster;
import net.jalrinor.payment.daemon.PaymentResponseTask;
import net.jalrinor.payment.data.PurchaseResultData;

/**
 * Entry point for the payment services: purchases, prices, cancellations and
 * existing purchases.
 */
public final class PaymentEngine {
	
	public static final String VERSION_NAME = "1.8.0";
	public static final int VERSION_CODE = 4;
	
    /**
     * When true, isAppWorldInstalledAndAtCorrectVersion skips the AppWorld version check.
     */
    public static boolean DEBUGFLAG_SKIP_APPWORLD_CHECK = false;

    private static final String APP_WORLD_MODULE_NAME = "net_rim_bb_appworld_lib";
    public static final String MINIMUM_REQUIRED_APP_WORLD_VERSION = "3.1.0";
    public static String APP_WORLD_VERSION_FOUND = "0.0.0.0";
    
    // Singelton
    private static PaymentEngine _instance;
    private ChapiPaymentApi _paymentEngine;
    
    /**
     * Creates the single instance only after the AppWorld check passes. Returns null while the
     * check fails and runs the check again on each call until an instance exists.
     */
    public static PaymentEngine getInstance() {
        
        if( _instance == null ) {
            
            try {
                
                isAppWorldInstalledAndAtCorrectVersion();
                _instance = new PaymentEngine();
                
            } catch( AppWorldUpdateRequired e ) {
                
                // Leaving the instance unset lets a later call, for example after AppWorld is
                // updated, try again.
                _instance = null;
                
            }
            
        }
        
        return _instance;
    
    }

    /**
     * Is payment services avaliable finds if payment systems can currently be
     * used by this application. The request is posted to the daemon and the
     * listener is notified of the outcome.
     * @param listener 
     * 				the listener implementation to be notified once processing is complete
     * */
    public static void isPaymentServicesAvaliable(PaymentEngineListener listener) {

        // The command carries 9999 then 0. The same 9999 is posted to the daemon and checked in
        // the response.
        Vector _lCmd;
        _lCmd = new Vector();
        _lCmd.addElement(new Integer(9999));
        _lCmd.addElement(new Integer(0));

        PaymentResponseTask responseHandler = new PaymentResponseTask(_lCmd, listener) {

            // react to the codes returned for the request
        	@Override
            public final void run() {

                // Only a response matching 0 and 9999 with no extra result classes counts as
                // success. Anything else goes to the inherited run().
                if (matchesExpected(0, 9999, new Class[] {})) {

                    ((PaymentEngineListener)listener).success();

                } else {
                	super.run();
                }
            }

        };

        // The outcome reaches the caller only through the listener, never as a return value.
        DaemonPaymentPoster.postToDaemon(9999, _lCmd, responseHandler);
    }

    /**
     * updateAppWorld opens automatically web based channel on the device so the 
     * current GUI is hidden and the HTTP update page displayed.
     */
    public static void upDateAppWorld() {
        // Opens the AppWorld download page in the device's default browser session, which takes
        // over from the current screen.
        Browser.getDefaultSession().displayPage("http://mobileapps.blackberry.com/devicesoftware/entry.do?code=appworld");
    }
    
    

    /** Verified that the correct version of app world is installed
     * 
     * @throws AppWorldUpdateRequired
     */
    public static void isAppWorldInstalledAndAtCorrectVersion() throws AppWorldUpdateRequired {
        // When this is set, every caller passes the check no matter what is installed.
        if ( DEBUGFLAG_SKIP_APPWORLD_CHECK ) {
        	return;
        }
        CodeModuleGroup appWorldGroup=null;

        String exceptionMessage = null;
        String returnMessage;

        // Any exception from the lookup or the version parsing is caught here. It ends up in the
        // AppWorldUpdateRequired message instead of propagating.
        try {
            appWorldGroup = getCodeModuleGroupFor( APP_WORLD_MODULE_NAME );

            String minAppWorldVersion = MINIMUM_REQUIRED_APP_WORLD_VERSION;

            if ( appWorldGroup != null ) {
            	
                    System.out.println( "Comparing current AppWorld Version= " + appWorldGroup.getVersion() + " to min version " + minAppWorldVersion );
               
                String currentAppWorldVersion = appWorldGroup.getVersion();

                // Equal versions pass, so an installed 3.1.0 meets the 3.1.0 minimum.
                if ( new Version( currentAppWorldVersion ).compareTo( new Version( minAppWorldVersion ) ) >= 0 ) {
                        System.out.println( "Passed. AppWorld Version= " + appWorldGroup.getVersion() + " >= " + minAppWorldVersion );
                    // This is the only path that passes the check.
                    return;
                }

                	System.out.println( "Failed. Throw Exception AppWorld Version= " + appWorldGroup.getVersion() + " NOT >= " + minAppWorldVersion );

            }

        } catch ( Exception e ) {
            exceptionMessage = e.getMessage();
        }

        // appWorldGroup is still set when the version was too low or the comparison threw, so the
        // message names the version found. Null means no group contains the module.
        if ( appWorldGroup != null ) {
            returnMessage = "Update Appworld to " + MINIMUM_REQUIRED_APP_WORLD_VERSION + " or greater, current version of App World " + appWorldGroup.getVersion();
        } else {
            returnMessage = "AppWorld not found. Install AppWorld version " + MINIMUM_REQUIRED_APP_WORLD_VERSION + " or greater.";
        }

        if ( exceptionMessage != null ) {
            returnMessage += " caused by exception: " + exceptionMessage;
        }

        // Every failure ends here: module missing, version too low, or an exception during the
        // check.
        throw new AppWorldUpdateRequired( returnMessage, PaymentException.REASON_APP_WORLD_NOT_CORRECT_VERSION );
    }

    /**
     * Search the all code module groups for one that contains the given module
     * name
     * 
     * @param moduleName
     * @return the matching group, or null if none contains the module
     */
    private static CodeModuleGroup getCodeModuleGroupFor( String moduleName ) {
        CodeModuleGroup[] codeModuleGroups;

        // A null group list is treated the same as AppWorld not being installed.
        if ( ( codeModuleGroups = CodeModuleGroupManager.loadAll() ) == null ) {
            return null;
        }

        // Scans from last to first, so if several groups contain the module, the one with the
        // highest index is returned.
        for ( int i = ( codeModuleGroups.length - 1 ); i >= 0; --i ) {
            CodeModuleGroup moduleGroup;

            if ( ( moduleGroup = codeModuleGroups[i] ).containsModule( moduleName ) ) {
                return moduleGroup;
            }
        }

        return null;

    }

    /**
     * Private; instances come only from getInstance.
     */
    private PaymentEngine() {
        _paymentEngine = new ChapiPaymentApi();
    }

    /**
     * Launches the purchase UI and allows the user to buy and approve a
     * purchase.
     * 
     * @param arguments
     *            - non null required
     * @throws AppWorldUpdateRequired
     * 				if the version of AppWorld is found to be incorrect or insufficient
     * @throws IllegalArgumentException
     * 				if an error has araised from the runtime validation of arguments
     * @throws PaymentException
     * 				if the purchase operation fails to be processed completely for reasons such
     * 				as:<ul>
     * 					<li>REASON_UNKNOWN
     * 					<li>REASON_CANCELED
     *              	<li>REASON_SERVER_ERROR
     *              	<li>REASON_ILLEGAL_APPLICATION
     *              	<li>REASON_GOOD_NOT_FOUND
     * 				</ul>
     * @return an instance of PurchaseResult
     * */
    public final PurchaseResult purchase( PurchaseArguments arguments )
    		throws AppWorldUpdateRequired, IllegalArgumentException, PaymentException {

    	// The check runs before the null test, so a missing or old AppWorld is reported even when
    	// arguments is null.
    	isAppWorldInstalledAndAtCorrectVersion();

        try {
            if ( arguments == null ) {
                // A null argument becomes a PaymentException with REASON_UNKNOWN, not an
                // IllegalArgumentException.
                throw new PaymentException( "Argument arguments can not be null for purchase. " );
            }
            isAppWorldInstalledAndAtCorrectVersion();

            PurchaseResult result = _paymentEngine.purchase( arguments );
            // Turns a failed result into a typed exception, so a result is returned only when it
            // succeeded.
            ensureSuccessful( result );
            return result;

        }


        catch( ChapiRuntimeException e ) {
            // Runtime failures from the payment API become a checked PaymentException with
            // REASON_UNKNOWN. Only the message is kept.
            throw new PaymentException( e.getMessage() );
        }

    }
    
    /**
     * Get price of one good
     * @param sku 
     * 		string containing the sku of the digital good
     * @throws AppWorldUpdateRequired
     * 				if the version of AppWorld is found to be incorrect or insufficient
     * @throws IllegalArgumentException
     * 				if an error has araised from the runtime validation of arguments
     * @throws PaymentException
     * 				if the purchase operation fails to be processed completely
     * @return 		a record with name value pairs
     * 
     * */
    public final PriceSet getPrice(String sku) throws AppWorldUpdateRequired, IllegalArgumentException, PaymentException{

    	isAppWorldInstalledAndAtCorrectVersion();
    	
    	if (sku == null) {
    		 throw new PaymentException( "Argument SKU can not be null for getPrice. " );
    	}
        
    	// build() also fills in the current application's name and icon.
    	PurchaseArguments purchaseAgrs = new PurchaseArgumentsBuilder()
										.withDigitalGoodSku( sku ).build();
        
    	PriceSet ps = getPrice(purchaseAgrs);
    	// PriceSet is not a PurchaseResult, so the Result overload applies. A
    	// REASON_GOOD_NOT_FOUND here becomes a plain PaymentException, not a
    	// DigitalGoodNotFoundException.
    	ensureSuccessful(ps);
    	return ps;
    }

    
    /**
     * Get price of one or more good
     * @param purchaseArgs 
     * 		an instance of PurchaseArguments with the appropreate SKU or GUID set
     * @throws IllegalArgumentException
     * 				if an error has araised from the runtime validation of arguments
     * @throws PaymentException
     * 				if the purchase operation fails to be processed completely
     * @return 		a record with name value pairs
     */
    private PriceSet getPrice(PurchaseArguments purchaseArgs) throws IllegalArgumentException, PaymentException{
        try {
        	isAppWorldInstalledAndAtCorrectVersion();
            return _paymentEngine.getPrice(purchaseArgs);
        } 
        catch( ChapiRuntimeException e ) {
            throw new PaymentException( e.getMessage() );
        }
    }

    /**
     * Cancels the purchase for the given transaction id
     * 
     * @param transactionID
     * @throws AppWorldUpdateRequired
     * 				if the version of AppWorld is found to be incorrect or insufficient
     * @throws PaymentException
     * 				if the cancel operation fails to be processed completely
     * @return  the result of the cancellation
     */
    public final Result cancel(String transactionID)throws Exception, AppWorldUpdateRequired {
        try {

            // Unlike purchase, the null test comes before the AppWorld check.
            if ( transactionID == null ) {
                throw new PaymentException( "Argument transactionID can not be null " );
            }
            isAppWorldInstalledAndAtCorrectVersion();
            // Only the transaction ID is set on the record handed to the cancel call.
            PurchaseResultData purchaseResultToCancel = new PurchaseResultData();
            purchaseResultToCancel.setTransactionId( transactionID );

            SimpleStringResult ssr = _paymentEngine.cancelPurchase( purchaseResultToCancel );
            if( ssr == null ){
                throw new PaymentException( "Cancel Error: Returned no result." );
            }

            ensureSuccessful( ssr );
            return ssr;
        }

        catch( ChapiRuntimeException e ) {
            throw new PaymentException( e.getMessage() );
        }
    }

    /**
     * Handles REASON_GOOD_NOT_FOUND, which is specific to purchases, and passes every other
     * failure to the Result overload. Does nothing for a successful result.
     */
    private static void ensureSuccessful( PurchaseResult result ) throws PaymentException {
        if ( !result.isSuccessful() ) {

            switch( result.getFailureReason() ) {
                case PaymentException.REASON_GOOD_NOT_FOUND:
                    throw new DigitalGoodNotFoundException( result.getStatusMessage() );

                default:
                    // The cast selects the Result overload instead of calling this method again.
                    ensureSuccessful( (Result)result );
            }
        }
    }

    /**
     * Maps known reason codes to exception subclasses. Any other code becomes a plain
     * PaymentException that keeps the original code.
     */
    private static void ensureSuccessful( Result result ) throws PaymentException {

        if ( !result.isSuccessful() ) {

	            
	            switch( result.getFailureReason() ) {            
                case PaymentException.REASON_CANCELED:
                    throw new UserCancelException( result.getStatusMessage() );
                case PaymentException.REASON_ILLEGAL_APPLICATION:
                    throw new IllegalApplicationException( result.getStatusMessage() );
                case PaymentException.REASON_SERVER_ERROR:
                    throw new PaymentServerException( result.getStatusMessage() );
	
	            default:
	                throw new PaymentException( result.getStatusMessage(), result.getFailureReason() );

	        }
        }
    }

    /**
     * Get a list of the exsisting purchases for this merchant. allowRefresh
     * is passed on to the payment service.
     * 
     * @throws PaymentException
     * 				when for example a parameter is null or the return value has unexpected result
     * @throws AppWorldUpdateRequired
     * 				if the version of AppWorld is found to be incorrect or insufficient
     * @return an instance of ExistingPurchasesResult
     */
    public final ExistingPurchasesResult getExistingPurchases(boolean allowRefresh)
    		throws AppWorldUpdateRequired, PaymentException {
        isAppWorldInstalledAndAtCorrectVersion();
        try {

            // allowRefresh is passed through unchanged.
            ExistingPurchasesResult result = _paymentEngine.getExistingPurchases(allowRefresh);
            ensureSuccessful(result);
            return result;

        }
        catch( ChapiRuntimeException e ){
            throw new PaymentException(e.getMessage());
        }
    }

    /**
     * Check if the application has already been purchased.
     * 
     * @param sku
     *            the digital good's Stock Keeping Unit number as described in
     *            the specification for PurchaseArguments
     * @see PurchaseArguments
     * @throws PaymentException 
     * @throws AppWorldUpdateRequired 
     * @return boolean. true if item has already been purchased.
     */
    public final boolean checkExisting(String sku) 
    		throws AppWorldUpdateRequired, PaymentException{
        // Makes the same request and throws the same exceptions as get; it only reports whether a
        // match exists.
        if( null != get(sku) ){
        	return true;
        }
        return false;
    }

    /**
     * Get the current users purchase information for the application sku.
     * 
     * @param sku
     *            the digital good's Stock Keeping Unit number as described in
     *            the specification for PurchaseArguments
     * @see PurchaseArguments
     * @return Purchase object.  null if a purchase for this application does not exist.
     * @throws AppWorldUpdateRequired
     * 				if the version of AppWorld is found to be incorrect or insufficient
     * @throws PaymentException
     * 				when for example a parameter is null or the return value has unexpected result
     *        
     */
    public final Purchase get(String sku) 
    		throws AppWorldUpdateRequired, PaymentException{
    	
    	if (sku == null) {
    		throw new PaymentException( "Argument sku can not be null for get. " );
    	}
        Purchase[] purchaseArray;
        // Always asks for a refreshed list.
        ExistingPurchasesResult epr = getExistingPurchases(true);
        ensureSuccessful(epr);
        purchaseArray = epr.getPurchases();

        // return the first purchase matching the sku
        if( purchaseArray.length > 0 ){
            for( int nX = 0; nX < purchaseArray.length; nX++ ){
                if( purchaseArray[nX].getDigitalGoodSku().equals( sku ) ){
                    return purchaseArray[nX];
                }
            }
        }
        return null;
    }
}
