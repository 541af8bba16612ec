/* Stand-in for the handheld's RuntimeStore: objects shared between applications by long id. */
package net.rim.device.api.system;

import java.util.Hashtable;

public final class RuntimeStore {
	private static final RuntimeStore STORE = new RuntimeStore();
	private final Hashtable<Long, Object> objects = new Hashtable<>();

	public static RuntimeStore getRuntimeStore() {
		return STORE;
	}

	/** Throws IllegalArgumentException when the id is taken. */
	public synchronized void put(long id, Object object) {
		if (objects.containsKey(id)) throw new IllegalArgumentException("Runtime store id in use: " + id);
		objects.put(id, object);
	}

	public Object get(long id) {
		return objects.get(id);
	}

	public Object remove(long id) {
		return objects.remove(id);
	}
}
