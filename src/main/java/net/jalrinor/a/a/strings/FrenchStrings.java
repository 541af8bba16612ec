/*
 * Maps the five Strings keys to French text, filled once in the constructor and read by getString;
 * a key not put here yields null, which makes Strings fall back to the English entry.
 */
package net.jalrinor.a.a.strings;

import net.rim.device.api.util.IntHashtable;

final class FrenchStrings implements LocalizedStrings {

	public String getString(int key) {
		return (String)table.get(key);
	}

	public int getCode() {
		// french
		return 1718747136;
	}
	
	private IntHashtable table;
	
	FrenchStrings() {				
		// cache all strings in a hash table
		table = new IntHashtable();
		table.put(Strings.OPERATION_CANCELLED, "Opération annulée.");
		table.put(Strings.WAIT, "Achat en cours...");
		table.put(Strings.LOADING, "Récupération en cours...");
		table.put(Strings.BUY, "Acheter");
		table.put(Strings.CONNECTING, "Demandant en cours...");
	}
}
