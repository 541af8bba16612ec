/*
 * Brazilian Portuguese text for the Strings keys, filled by the constructor; getCode matches the
 * code FallbackStrings.forLocaleCode maps to this class, so Strings reuses this instance while
 * that locale stays set.
 */
package net.jalrinor.a.a.strings;

import net.rim.device.api.util.IntHashtable;

final class PortugueseStrings implements LocalizedStrings {

	public String getString(int key) {
		return (String)table.get(key);
	}

	public int getCode() {
		// brazillian portuguese
		return 1886667346;
	}
	
	private IntHashtable table;
	
	PortugueseStrings() {
		// cache all strings in a hash table
		table = new IntHashtable();
		table.put(Strings.BUY, "Comprar");
		table.put(Strings.WAIT, "Comprando...");
		table.put(Strings.OPERATION_CANCELLED, "Operação cancelada.");
		table.put(Strings.LOADING, "Recuperando...");
		table.put(Strings.CONNECTING, "Solicitando...");
	}
}
