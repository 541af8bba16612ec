/*
 * Holds the German text for the Strings keys in an IntHashtable built by the constructor. getCode
 * returns the value FallbackStrings.forLocaleCode maps to this class, so Strings keeps this
 * instance until the device locale changes.
 */
package net.jalrinor.a.a.strings;

import net.rim.device.api.util.IntHashtable;

class GermanStrings implements LocalizedStrings {

	public String getString(int key) {
		return (String)table.get(key);
	}

	public int getCode() {
		// german
		return 1684340736;
	}
	
	private IntHashtable table;
	
    GermanStrings() {
    	// cache all strings in a hash table
    	table = new IntHashtable();
    	table.put(Strings.BUY, 
    			"Kauf");
    	table.put(Strings.WAIT, 
    			"Kauf wird ausgeführt...");
    	table.put(Strings.OPERATION_CANCELLED, 
    			"Der Vorgang wurde abgebrochen.");
    	table.put(Strings.LOADING, 
    			"Abruf wird ausgeführt...");
    	table.put(Strings.CONNECTING, 
    			"Anforderung wird ausgeführt...");
    }
}
