/*
 * Spanish text for the Strings keys, kept in an IntHashtable built once in the constructor;
 * getString returns null for a key absent here, and Strings then substitutes the English text.
 */
package net.jalrinor.a.a.strings;

import net.rim.device.api.util.IntHashtable;

final class SpanishStrings implements LocalizedStrings {

	public String getString(int key) {
		return (String)table.get(key);
	}

	public int getCode() {
		// spanish
		return 1702035456;
	}
	
	private IntHashtable table;

	SpanishStrings() {
		// cache all strings in a hash table
		table = new IntHashtable();
		table.put(Strings.BUY, "Comprar");
		table.put(Strings.OPERATION_CANCELLED, "Operación cancelada.");
		table.put(Strings.WAIT, "Comprando...");
		table.put(Strings.LOADING, "Recuperando...");
		table.put(Strings.CONNECTING, "Solicitando...");
	}
}
