/* Stand-in for the handheld's IntHashtable: a table keyed by int, over java.util.Hashtable. */
package net.rim.device.api.util;

import java.util.Hashtable;

public class IntHashtable {
	private final Hashtable<Integer, Object> table;

	public IntHashtable() {
		this(11);
	}

	public IntHashtable(int initialCapacity) {
		table = new Hashtable<>(initialCapacity);
	}

	public Object put(int key, Object value) {
		return table.put(key, value);
	}

	public Object get(int key) {
		return table.get(key);
	}
}
