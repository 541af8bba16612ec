package net.jalrinor.a.a.strings;

/**
 * A collection of strings for a specific locale.
 */
interface LocalizedStrings {

	/**
	 * Returns null when this locale has no entry for the key.
	 */
	String getString(int key);
	
	int getCode();
}
