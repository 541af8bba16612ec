/*
 * Maps the five Strings keys to English text in an IntHashtable filled by the constructor; Strings
 * uses this instance both for English devices and as the fallback whenever another locale's
 * getString returns null.
 */
package net.jalrinor.a.a.strings;

import net.rim.device.api.util.IntHashtable;

final class EnglishStrings implements LocalizedStrings {

	public String getString(int key) {
		return (String)table.get(key);
	}

	public int getCode() {
		// english
		return 1701707776;
	}
	
	private IntHashtable table;
	
	EnglishStrings() {
		// cache all strings in a hash table
		table = new IntHashtable();
		table.put(Strings.WAIT, "Purchasing...");
		table.put(Strings.BUY, "Purchase");
		table.put(Strings.OPERATION_CANCELLED, "Canceled operation.");
		table.put(Strings.LOADING, "Retrieving...");
		table.put(Strings.CONNECTING, "Retrieving...");
	}
}
