/*
 * Wraps a Hashtable of string tags as a Result: the failure reason is read back by parsing the
 * RETURN_CODE entry, and success means that code equals REASON_NONE.
 */
package net.jalrinor.blackberry.api.paymentsdk;

import java.util.Hashtable;

public class SimpleStringResult implements Result{
	
	private Hashtable resultsTable;
	
	protected Hashtable getResultTable(){
		
		if(resultsTable == null)
			resultsTable = new Hashtable();
		
		return resultsTable;
	}
	protected void setResultsTable(Hashtable resultsTable){
		this.resultsTable = resultsTable;
	}
	
	public SimpleStringResult( Hashtable _simpleStringResultTableIn)
	{
		resultsTable = _simpleStringResultTableIn;
	}
	
	public SimpleStringResult( int failureReason, String statusMessage ){
			resultsTable = new Hashtable();
			
			// A null message is stored as an empty string because Hashtable rejects null values.
			if ( statusMessage != null )
				resultsTable.put( STATUS_MESSAGE, statusMessage );
			else
				resultsTable.put( STATUS_MESSAGE, "" );
			
			// The reason is stored as its decimal text, so REASON_CANCELED becomes "922922691" and
			// getFailureReason parses it back to the same int.
			resultsTable.put( RETURN_CODE, failureReason + "" );
	}
	

	public boolean isSuccessful() {

		if ( getFailureReason() == REASON_NONE )
			return true;

		return false;
	}


	// A missing or unparsable code reads as REASON_UNKNOWN.
	public int getFailureReason() {
		try {
			return Integer.valueOf ((String)resultsTable.get( RETURN_CODE ));
		} catch ( NumberFormatException e ) {
			return REASON_UNKNOWN;
		}
	}


	public String getStatusMessage() {
		return (String)resultsTable.get( STATUS_MESSAGE );
	}

}
