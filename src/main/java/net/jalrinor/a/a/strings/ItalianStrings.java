/*
 * Italian text for the Strings keys, cached in an IntHashtable by the constructor; getString
 * returns null for any other key, and Strings then takes the English entry instead.
 */
package net.jalrinor.a.a.strings;

import net.rim.device.api.util.IntHashtable;

final class ItalianStrings implements LocalizedStrings {

	public String getString(int key) {
		return (String)table.get(key);
	}

	public int getCode() {
		// italian
		return 1769209856;
	}
	
	private IntHashtable table;
	
	ItalianStrings() {
		// cache all strings in a hash table
		table = new IntHashtable();
		table.put(Strings.BUY, "Acquisto");
		table.put(Strings.WAIT, "Acquisto in corso...");
		table.put(Strings.LOADING, "Recupero in corso...");
		table.put(Strings.OPERATION_CANCELLED, "Operazione annullata.");
		table.put(Strings.CONNECTING, "Richiedendo in corso...");
	}
}
