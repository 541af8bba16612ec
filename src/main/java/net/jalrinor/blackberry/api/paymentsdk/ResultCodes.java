package net.jalrinor.blackberry.api.paymentsdk;

/** set of shared application results and constants */

public interface ResultCodes {
	/**REASON_NONE reason code*/
	public static final int REASON_NONE=-224718155;

	/**A generic poorly handled or uncommunicated failure will return this reason code */
	public static final  int REASON_UNKNOWN=-1762569121;

	/** Code returned when the end user cancels the activity */
	public static final  int REASON_CANCELED=922922691;

	/**
	 * A generic fail reason from the SDK.  This code followed by a message indicates that
	 * there was a server side issue fulfilling the request.
	 * */
	public static final int REASON_SERVER_ERROR=-461505672;
	/**
	 * A generic fail reason from the SDK.  This code followed by a message indicates that
	 * the application was not accepted as a legal caller.
	 * */
	public static final int REASON_ILLEGAL_APPLICATION=1187887053;
	
	/**
	 * Digital Good Not Found.  Usually applies to an error produced by doing a lookup based on a
	 * given digital good sku or identifier; such is the case with DigitalGoodNotFoundException
	 * */
	public static final int REASON_GOOD_NOT_FOUND=1833190126;
	
	/**Reason code indicates that an error occured with the App World software installed on the phone */
	public static final int REASON_APP_WORLD_NOT_CORRECT_VERSION=10;
	/** Reason code for an error in the supplied arguments */
	public static final int REASON_ARGUMENTS_ERROR=11;
}
