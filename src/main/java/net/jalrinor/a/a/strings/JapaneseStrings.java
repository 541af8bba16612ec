/*
 * Holds Japanese text for the Strings keys in an IntHashtable; LOADING and CONNECTING map to the
 * same text, and an unknown key yields null so that Strings falls back to English.
 */
package net.jalrinor.a.a.strings;

import net.rim.device.api.util.IntHashtable;

final class JapaneseStrings implements LocalizedStrings {

	public String getString(int key) {
		return (String)table.get(key);
	}

	public int getCode() {
		// japanese
		return 1784741888;
	}
	
	private IntHashtable table;
	
	JapaneseStrings() {
		
		// cache all strings in a hash table
    	table = new IntHashtable();
    	table.put(Strings.BUY, "購入");
    	table.put(Strings.WAIT, "購入しています...");
    	table.put(Strings.OPERATION_CANCELLED, "操作はキャンセルされました。");
    	table.put(Strings.LOADING, "取得しています...");
    	table.put(Strings.CONNECTING, "取得しています...");
	}
}
