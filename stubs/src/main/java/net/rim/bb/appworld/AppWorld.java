/*
 * Stand-in for AppWorld, the store (a billing stand-in): its catalog, the purchases it records and
 * its four payment handlers. Nothing is charged: a purchase is canceled unless a test sets paid.
 * The catalog is the properties file named by the system property appworld.catalog, else the
 * appworld-catalog.properties shipped beside this class.
 */
package net.rim.bb.appworld;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.Vector;

import javax.microedition.content.ContentHandlerException;
import javax.microedition.content.Invocation;

import net.rim.device.api.crypto.HMAC;
import net.rim.device.api.crypto.HMACKey;
import net.rim.device.api.crypto.SHA256Digest;
import net.rim.device.api.system.CodeModuleManager;
import net.rim.device.api.system.ControlledAccess;
import net.rim.device.api.system.RuntimeStore;
import net.rim.device.api.util.IntHashtable;

public final class AppWorld {
	/** Whether purchases are paid: false unless a test sets it. */
	public static boolean paid = false;

	private static final String HANDLER_PREFIX = "net.rim.bb.appworld.";
	private static final String HANDLER_VERSION = ".v1.5";
	/** The store id under which the caller publishes each request's key and reads the answer's MAC. */
	private static final long SIGNER_STORE_ID = 9223372036854775790L;

	// The reason codes that the store answers with.
	private static final int REASON_NONE = -224718155;
	private static final int REASON_CANCELED = 922922691;
	private static final int REASON_ILLEGAL_APPLICATION = 1187887053;
	private static final int REASON_GOOD_NOT_FOUND = 1833190126;

	// The keys under which the caller stores a purchase's or a price request's arguments.
	private static final int ARGUMENT_ID = -2060358779;
	private static final int ARGUMENT_SKU = -1937639172;
	private static final int ARGUMENT_METADATA = 1243357095;
	// The key under which the caller stores the transaction id to cancel.
	private static final int CANCEL_TRANSACTION_ID = 17;

	private static final int SUBSCRIBED = 1;
	private static final int CANCELED = 3;
	private static final int OWNED = 5;
	private static final String[] PRICE_KEYS = { "price", "period", "renewprice", "initialperiod" };

	private static final Vector<Hashtable<String, String>> PURCHASES = new Vector<>();

	/**
	 * Answers a request to one of the handlers: status OK (ERROR for a purchase that fails), with
	 * data that the caller reads and the data's MAC under the signer's store id. A request whose
	 * MAC fails answers REASON_ILLEGAL_APPLICATION.
	 */
	public static Invocation handle(Invocation request) throws ContentHandlerException {
		String id = request.getID();
		String method = id == null || !id.startsWith(HANDLER_PREFIX) || !id.endsWith(HANDLER_VERSION) ? null
				: id.substring(HANDLER_PREFIX.length(), id.length() - HANDLER_VERSION.length());
		if (CodeModuleManager.appWorldVersion() == null || method == null) throw new ContentHandlerException("No handler for " + id);
		RuntimeStore store = RuntimeStore.getRuntimeStore();
		byte[] key = (byte[]) unwrap(store.get(SIGNER_STORE_ID));
		String[] args = request.getArgs();
		HMAC requestMac = new HMAC(new HMACKey(key), new SHA256Digest());
		requestMac.update(id.getBytes());
		for (String arg : args) requestMac.update(arg.getBytes());
		Vector<Hashtable<String, ?>> tables = new Vector<>();
		if (!requestMac.checkMAC(request.getData())) tables.add(result(REASON_ILLEGAL_APPLICATION, "Request failed the security check"));
		else if ("Reconcile".equals(method)) {
			tables.add(result(REASON_NONE, "Existing purchases"));
			tables.addAll(PURCHASES);
		} else {
			Object arguments = unwrap(store.get(Long.parseLong(args[0])));
			switch (method) {
				case "GetPrice": tables.add(price((IntHashtable) arguments)); break;
				case "Purchase": tables.add(purchase((IntHashtable) arguments)); break;
				case "Cancel": tables.add(cancel((String) ((IntHashtable) arguments).get(CANCEL_TRANSACTION_ID))); break;
				default: throw new ContentHandlerException("No handler for " + id);
			}
		}
		byte[] data = write(tables, "Reconcile".equals(method));
		HMAC responseMac = new HMAC(new HMACKey(key), new SHA256Digest());
		responseMac.update(data);
		store.remove(SIGNER_STORE_ID);
		store.put(SIGNER_STORE_ID, responseMac.getMAC());
		request.setData(data);
		boolean failed = !Integer.toString(REASON_NONE).equals(tables.get(0).get("RETURN_CODE"));
		request.setStatus("Purchase".equals(method) && failed ? Invocation.ERROR : Invocation.OK);
		return request;
	}

	/** The catalog's goods in order, each with its price set, as the payment daemon lists them. */
	public static Hashtable[] goods() {
		Properties catalog = catalog();
		String[] skus = skus(catalog);
		Hashtable[] goods = new Hashtable[skus.length];
		for (int i = 0; i < skus.length; i++) {
			Hashtable<String, Object> good = new Hashtable<>();
			good.put("sku", skus[i]);
			for (String field : new String[] { "vendor", "name", "shortDescription", "longDescription" }) putIfPresent(good, field, catalog.getProperty(skus[i] + "." + field));
			good.put("priceSet", priceSet(catalog, skus[i]));
			goods[i] = good;
		}
		return goods;
	}

	/** The purchases recorded so far. */
	public static Hashtable[] purchases() {
		return PURCHASES.toArray(new Hashtable[0]);
	}

	private static Hashtable<String, String> price(IntHashtable arguments) {
		Properties catalog = catalog();
		String sku = find(catalog, (String) arguments.get(ARGUMENT_SKU), (String) arguments.get(ARGUMENT_ID));
		return sku == null ? result(REASON_GOOD_NOT_FOUND, "Digital good not found") : priceSet(catalog, sku);
	}

	private static Hashtable<String, String> purchase(IntHashtable arguments) {
		Properties catalog = catalog();
		String sku = find(catalog, (String) arguments.get(ARGUMENT_SKU), (String) arguments.get(ARGUMENT_ID));
		if (sku == null) return result(REASON_GOOD_NOT_FOUND, "Digital good not found");
		if (!paid) return result(REASON_CANCELED, "Purchase canceled: no payment was made");
		Hashtable<String, String> purchase = result(REASON_NONE, "Purchase complete");
		purchase.put("purchaseid", UUID.randomUUID().toString());
		purchase.put("sku", sku);
		putIfPresent(purchase, "id", catalog.getProperty(sku + ".id"));
		purchase.put("purchasedate", Long.toString(System.currentTimeMillis()));
		putIfPresent(purchase, "META_DATA", (String) arguments.get(ARGUMENT_METADATA));
		purchase.put("SUB_STATUS", Integer.toString(catalog.getProperty(sku + ".period") == null ? OWNED : SUBSCRIBED));
		PURCHASES.add(purchase);
		return purchase;
	}

	private static Hashtable<String, String> cancel(String transactionId) {
		for (Hashtable<String, String> purchase : PURCHASES) {
			if (purchase.get("purchaseid").equals(transactionId)) {
				purchase.put("SUB_STATUS", Integer.toString(CANCELED));
				return result(REASON_NONE, "Purchase canceled");
			}
		}
		return result(REASON_GOOD_NOT_FOUND, "No purchase with transaction id " + transactionId);
	}

	private static Hashtable<String, String> priceSet(Properties catalog, String sku) {
		Hashtable<String, String> priceSet = result(REASON_NONE, "");
		for (String key : PRICE_KEYS) putIfPresent(priceSet, key, catalog.getProperty(sku + "." + key));
		return priceSet;
	}

	private static Hashtable<String, String> result(int returnCode, String statusMessage) {
		Hashtable<String, String> table = new Hashtable<>();
		table.put("RETURN_CODE", Integer.toString(returnCode));
		table.put("STATUS_MESSAGE", statusMessage);
		return table;
	}

	private static <V> void putIfPresent(Hashtable<String, V> table, String key, V value) {
		if (value != null) table.put(key, value);
	}

	/** The SKU of the good with that SKU or that id, or null. */
	private static String find(Properties catalog, String sku, String id) {
		for (String candidate : skus(catalog)) {
			if (candidate.equals(sku) || (id != null && id.equals(catalog.getProperty(candidate + ".id")))) return candidate;
		}
		return null;
	}

	private static String[] skus(Properties catalog) {
		String goods = catalog.getProperty("goods", "").trim();
		return goods.isEmpty() ? new String[0] : goods.split("\\s*,\\s*");
	}

	private static Properties catalog() {
		String path = System.getProperty("appworld.catalog");
		try (InputStream in = path != null ? new FileInputStream(path) : AppWorld.class.getResourceAsStream("appworld-catalog.properties")) {
			Properties catalog = new Properties();
			catalog.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			return catalog;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static Object unwrap(Object stored) {
		return stored instanceof ControlledAccess ? ((ControlledAccess) stored).getObject() : stored;
	}

	/**
	 * A table is its type name, its entry count, then per entry the key's type, the key, the value's
	 * type and the value. An array is its type name and count, then each table.
	 */
	private static byte[] write(Vector<Hashtable<String, ?>> tables, boolean array) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (DataOutputStream out = new DataOutputStream(bytes)) {
			if (array) {
				out.writeUTF(Hashtable[].class.getName());
				out.writeInt(tables.size());
			}
			for (Hashtable<String, ?> table : tables) {
				out.writeUTF(Hashtable.class.getName());
				out.writeInt(table.size());
				for (Map.Entry<String, ?> entry : table.entrySet()) {
					out.writeUTF(String.class.getName());
					out.writeUTF(entry.getKey());
					out.writeUTF(String.class.getName());
					out.writeUTF(String.valueOf(entry.getValue()));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}
}
