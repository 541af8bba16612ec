/*
 * Runs App World payment requests (purchase, listing existing purchases, cancel and price lookup)
 * through the JSR 211 content handler registry. Each request's arguments are encoded into an
 * IntHashtable, wrapped in a ControlledAccess tied to the App World library's signing key and put
 * in the RuntimeStore, and only the store id travels as an invocation argument. invokeChapi signs
 * the method name and arguments through the shared RequestSigner, blocks for the response and
 * checks its MAC before the caller parses the serialized Hashtable it carries. Public methods
 * called on the UI event thread run the blocking work inside a ProgressDialog, and elsewhere they
 * call it directly.
 */
package net.jalrinor.payment.chapi;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.content.ContentHandlerException;
import javax.microedition.content.Invocation;
import javax.microedition.content.Registry;

import net.rim.device.api.crypto.CryptoTokenException;
import net.rim.device.api.crypto.CryptoUnsupportedOperationException;
import net.rim.device.api.crypto.HMAC;
import net.rim.device.api.crypto.HMACKey;
import net.rim.device.api.crypto.RandomSource;
import net.rim.device.api.crypto.SHA256Digest;
import net.rim.device.api.system.ApplicationDescriptor;
import net.rim.device.api.system.CodeModuleManager;
import net.rim.device.api.system.CodeSigningKey;
import net.rim.device.api.system.ControlledAccess;
import net.rim.device.api.system.RuntimeStore;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.util.IntHashtable;
import net.rim.device.api.util.StringUtilities;
import net.jalrinor.a.a.strings.Strings;
import net.jalrinor.payment.data.PurchaseResultData;
import net.jalrinor.payment.data.PurchasesResult;
import net.jalrinor.ui.dialog.ProgressDialog;
import net.jalrinor.blackberry.api.paymentsdk.ExistingPurchasesResult;
import net.jalrinor.blackberry.api.paymentsdk.IllegalApplicationException;
import net.jalrinor.blackberry.api.paymentsdk.PaymentException;
import net.jalrinor.blackberry.api.paymentsdk.PriceSet;
import net.jalrinor.blackberry.api.paymentsdk.Purchase;
import net.jalrinor.blackberry.api.paymentsdk.PurchaseArguments;
import net.jalrinor.blackberry.api.paymentsdk.PurchaseResult;
import net.jalrinor.blackberry.api.paymentsdk.ResultCodes;
import net.jalrinor.blackberry.api.paymentsdk.SimpleStringResult;

public final class ChapiPaymentApi {
	/**
	 * Shared by every request this instance sends. Each buildRequest replaces its key, so a
	 * response has to be verified before the next request is built.
	 */
	private ChapiPaymentApi.RequestSigner  signer  = new ChapiPaymentApi.RequestSigner();
	/** The failure given when escape closed the progress dialog before the request ended. */
	private static final String DIALOG_CLOSED = "Dialog closed before AppWorld responded";

/**
 * Returns the purchase result or throws PaymentException. On the event thread the request runs
 * under a wait dialog, and errors come back as failed results instead of being thrown. A null
 * result after the dialog shows is treated as an early close and reported as DIALOG_CLOSED with
 * REASON_UNKNOWN.
 */
public final PurchaseResult purchase(final PurchaseArguments in) throws PaymentException {
		if (UiApplication.getUiApplication().isEventThread()) {
			// Carries the arguments into the dialog's work and carries the outcome back out
			// through result.
			final class PurchaseRunnable implements Runnable {
					PurchaseResultData result;
					private final PurchaseArguments arguments;

					PurchaseRunnable(final PurchaseArguments in) {
						this.arguments = in;
						this.result = null;
					}

					public final void run() {
						try {
							this.result = ChapiPaymentApi.this.doPurchase(this.arguments);
						} catch (final PaymentException e) {
							// On this path a PaymentException is not rethrown; it comes back as a
							// failed result carrying its message and reason.
							this.result = new PurchaseResultData(e.getMessage(), e.getFailureReason());
						}
					}
				}

			final PurchaseRunnable pr = new PurchaseRunnable(in);
			final ProgressDialog dlg = new ProgressDialog(pr, Strings.getString(Strings.WAIT));
			dlg.show();
			return pr.result != null ? pr.result : new PurchaseResultData(DIALOG_CLOSED, ResultCodes.REASON_UNKNOWN);
		} else return this.doPurchase(in);
	}

	/**
	 * Checks that exactly one of SKU and digital good ID is given and makes that value the
	 * vendorcontentid default. It then stores the encoded arguments and invokes the Purchase
	 * handler. Example: SKU "abc" with no vendor content id puts vendorcontentid=abc into the
	 * additional properties table.
	 */
	private PurchaseResultData doPurchase(final PurchaseArguments arguments) throws PaymentException {
		if (arguments.getDigitalGoodSku() == null && arguments.getDigitalGoodId() == null) throw new PaymentException("Vendor must provide a valid SKU or Digital Good ID", ResultCodes.REASON_ARGUMENTS_ERROR);
		if (arguments.getDigitalGoodSku() != null && arguments.getDigitalGoodId() != null) throw new PaymentException("Vendor provide only one of SKU =[" + arguments.getDigitalGoodSku() + "] OR Digital Good ID= [" + arguments.getDigitalGoodId() + "] ", ResultCodes.REASON_ARGUMENTS_ERROR);
		if (arguments.getDigitalGoodSku() != null) {
			if (arguments.getVendorContentId() == null) arguments.getAdditionalProperties().put("vendorcontentid", arguments.getDigitalGoodSku());
		} else if (arguments.getDigitalGoodId() != null && arguments.getVendorContentId() == null) arguments.getAdditionalProperties().put("vendorcontentid", arguments.getDigitalGoodId());
		// Encoding has to come after the vendorcontentid default so that the encoded additional
		// properties carry it.
		final IntHashtable argsTable = PurchaseArgumentsEncoder.encode(arguments);
		final long appWorldID = ChapiPaymentApi.storeArguments(argsTable);
		try {
			final Invocation response = this.invokeWithStoreId(appWorldID, "net.rim.bb.appworld.Purchase.v1.5");
			// Any status but OK is reported as a purchase failure, built from
			// the table the handler sent back.
			if (response.getStatus() != Invocation.OK) {
				final PurchaseResultData result = new PurchaseResultData(this.parseTableResponse(response.getData()));
				throw new PaymentException("Purchase Error: " + result.getStatusMessage(), result.getFailureReason());
			} else return new PurchaseResultData(this.parseTableResponse(response.getData()));
		} catch (final PaymentException e) {
			throw e;
		} catch (final Exception e) {
			throw new PaymentException(e.getMessage(), ResultCodes.REASON_UNKNOWN);
		}
	}

	/**
	 * Lists purchases already made; allowRefresh is sent to App World as "true" or "false".
	 * Request and parsing failures come back as a PurchasesResult with REASON_UNKNOWN and an empty
	 * purchase array rather than being thrown.
	 */
	public final ExistingPurchasesResult getExistingPurchases(final boolean allowRefresh) {
		if (UiApplication.getUiApplication().isEventThread()) {
			final class ExistingRunnable implements Runnable {
					ExistingPurchasesResult result;
					private final boolean allow;

					ExistingRunnable(final boolean allow) {
						this.allow = allow;
						this.result = null;
					}

					public final void run() {
						this.result = ChapiPaymentApi.this.queryExistingPurchases(this.allow);
					}
				}

			final ExistingRunnable er = new ExistingRunnable(allowRefresh);
			final ProgressDialog dlg = new ProgressDialog(er, Strings.getString(Strings.LOADING));
			dlg.show();
			return er.result != null ? er.result : new PurchasesResult(ResultCodes.REASON_UNKNOWN, DIALOG_CLOSED, new PurchaseResult[0]);
		} else return this.queryExistingPurchases(allowRefresh);
	}

	/**
	 * Expects a serialized Hashtable array: the array class name, its length, then each element as
	 * a class name followed by a table. The first element is the general status table and the rest
	 * are purchases, so a length of 3 gives one status table and two purchases.
	 */
	private ExistingPurchasesResult queryExistingPurchases(final boolean allowRefresh) {
		// This call has no purchase arguments, so an empty encoder object is stored only to obtain
		// a store id to send.
		final long appWorldID = ChapiPaymentApi.storeArguments(new PurchaseArgumentsEncoder());
	
		try {
			final String[] params = {
				Long.toString(appWorldID),
				allowRefresh ? Boolean.TRUE.toString() : Boolean.FALSE.toString()
			};
			final Invocation response = this.invokeChapi("net.rim.bb.appworld.Reconcile.v1.5", params);
			if (response.getStatus() != Invocation.OK) throw new Exception("Error Communicating with AppWorld, no response received ");
			else {
				final byte[] resultBuffer = response.getData();
				final DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(resultBuffer));
				final String typeString = dataIn.readUTF();
				if (!typeString.equals(Hashtable[].class.getName())) throw new IOException("Unexpected type readExistingPurchasesResult " + typeString);
				final int arraySize = dataIn.readInt();
				final String tableClassName = dataIn.readUTF();
				if (!tableClassName.equals(Hashtable.class.getName())) throw new IOException("readPurchaseArrayFromStream Unexpected type " + tableClassName);
				final Hashtable generalTable = ChapiPaymentApi.readTable(dataIn);
				final Purchase[] purchases = this.readPurchases(dataIn, arraySize - 1);
				return new PurchasesResult(generalTable, purchases);
			}
		} catch (final Exception e) {
			// A bad status, a wrong type name or a truncated stream each end up here and are
			// reported as a result.
			return new PurchasesResult(ResultCodes.REASON_UNKNOWN, "Failed to get Existing Purchases: Didn't read response from AppWorld: " + e.getMessage(), new PurchaseResult[0]);
		}
	}

	/**
	 * On the event thread, any exception from the cancel is replaced by a fixed REASON_UNKNOWN
	 * message, and an early dialog close gives DIALOG_CLOSED.
	 */
	public final SimpleStringResult cancelPurchase(final Purchase purchase) throws Exception {
		SimpleStringResult result = null;
		if (UiApplication.getUiApplication().isEventThread()) {
			final class CancelRunnable implements Runnable {
					SimpleStringResult result;
					private final Purchase purchase;

					CancelRunnable(final Purchase purchase) {
						this.purchase = purchase;
						this.result = null;
					}

					public final void run() {
						try {
							this.result = ChapiPaymentApi.this.doCancelPurchase(this.purchase);
						} catch (final Exception e) {
							this.result = new SimpleStringResult(ResultCodes.REASON_UNKNOWN, "Threw exception durring indeterminate dialog");
						}
					}
				}

			final CancelRunnable cr = new CancelRunnable(purchase);
			final ProgressDialog dlg = new ProgressDialog(cr);
			dlg.show();
			result = cr.result != null ? cr.result : new SimpleStringResult(ResultCodes.REASON_UNKNOWN, DIALOG_CLOSED);
		} else result = this.doCancelPurchase(purchase);
		return result;
	}

	/**
	 * Sends the encoded purchase to the Cancel handler. Communication and parsing errors inside
	 * the try are logged and returned as a REASON_UNKNOWN result carrying the exception message.
	 */
	private SimpleStringResult doCancelPurchase(final Purchase purchase) throws Exception {
		final IntHashtable argsTable = PurchaseEncoder.encode(purchase);
		final long appWorldID = ChapiPaymentApi.storeArguments(argsTable);
		SimpleStringResult result;
		try {
			final Invocation response = this.invokeWithStoreId(appWorldID, "net.rim.bb.appworld.Cancel.v1.5");
			if (response.getStatus() != Invocation.OK) throw new Exception("Error Communicating with AppWorld");
			else result = new SimpleStringResult(this.parseTableResponse(response.getData()));
		} catch (final Exception e) {
			e.printStackTrace();
			result = new SimpleStringResult(ResultCodes.REASON_UNKNOWN, e.getMessage());
		}
		return result;
	}

	/**
	 * Failure here is thrown. On the event thread, a null result becomes a PaymentException
	 * carrying the captured message, and that message is null when the dialog closed before the
	 * work set it.
	 */
	public final PriceSet getPrice(final PurchaseArguments arguments) throws PaymentException {
		if (UiApplication.getUiApplication().isEventThread()) {
			final class PriceRunnable implements Runnable {
					PriceSet result;
					String message;
					private final PurchaseArguments arguments;

					PriceRunnable(final PurchaseArguments arguments) {
						this.arguments = arguments;
						this.result = null;
						this.message = null;
					}

					public final void run() {
						try {
							this.result = ChapiPaymentApi.this.queryPrice(this.arguments);
						} catch (final Exception e) {
							this.message = e.getMessage();
						}
					}
				}

			final PriceRunnable pr = new PriceRunnable(arguments);
			final ProgressDialog dlg = new ProgressDialog(pr);
			dlg.show();
			if (pr.result == null) throw new PaymentException("Could not get Price: " + pr.message, ResultCodes.REASON_UNKNOWN);
			else return pr.result;
		} else return this.queryPrice(arguments);
	}

	/**
	 * Encodes the arguments like a purchase but without doPurchase's SKU and ID checks, then reads
	 * one serialized Hashtable into a PriceSetResult. Every error is rewrapped as a
	 * PaymentException with REASON_UNKNOWN.
	 */
	private PriceSet queryPrice(final PurchaseArguments arguments) throws PaymentException {
		try {
			final IntHashtable priceArgs = PurchaseArgumentsEncoder.encode(arguments);
			final long appWorldID = ChapiPaymentApi.storeArguments(priceArgs);
			final Invocation response = this.invokeWithStoreId(appWorldID, "net.rim.bb.appworld.GetPrice.v1.5");
			if (response.getStatus() != Invocation.OK) throw new Exception("Failed to get Price: Error Communicating with AppWorld, no response received ");
			else {
				final byte[] resultBuffer = response.getData();
				final DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(resultBuffer));
				final String typeString = dataIn.readUTF();
				if (!typeString.equals(Hashtable.class.getName())) throw new Exception("Unexpected type received =" + typeString);
				return new PriceSetResult(ChapiPaymentApi.readTable(dataIn));
			}
		} catch (final Exception e) {
			throw new PaymentException("Could not read Price Response from AppWorld : " + e.getMessage(), ResultCodes.REASON_UNKNOWN);
		}
	}

/**
 * Puts the wrapped arguments in the RuntimeStore and returns the id used, which becomes the
 * handler's argument. The starting id hashes a fixed prefix plus this application's module name,
 * so one application always starts probing at the same id.
 */
private static long storeArguments(final Object in) {
		final int moduleHandle = ApplicationDescriptor.currentApplicationDescriptor().getModuleHandle();
		final String name = CodeModuleManager.getModuleName(moduleHandle, 0);
		long appWorldID = StringUtilities.stringHashToLong("PURCHASE_ARGUMENTS_ID_PREFIX" + name);
		boolean success = false;
		final Object data = ChapiPaymentApi.wrapControlled(in);
		// Probe successive ids until a free runtime store slot is found
		while (!success) try {
			RuntimeStore.getRuntimeStore().put(appWorldID, data);
			success = true;
		} catch (final IllegalArgumentException e1) {
			// RuntimeStore.put rejects an id that is already taken, so the next id is tried. If
			// the start id H still holds an earlier request's data, this one lands at H+1.
			++appWorldID;
		}
		return appWorldID;
	}

	/**
	 * ControlledAccess lets only code signed with the given key read the wrapped object; here that
	 * key comes from the App World library module.
	 */
	private static ControlledAccess wrapControlled(final Object in) {
		final CodeSigningKey rriKey = CodeSigningKey.get(CodeModuleManager.getModuleHandle("net_rim_bb_appworld_lib"), 51);
		return new ControlledAccess(in, rriKey);
	}

	/**
	 * Reads size tables in a row, each preceded by its class name, and turns each into a
	 * PurchaseResultData. A wrong class name stops the read with IOException.
	 */
	private Purchase[] readPurchases(final DataInputStream dataIn, final int size) throws IOException, PaymentException {
		final Purchase[] purchases = new Purchase[size];
		for(int i = 0; i < size; ++i) {
			final String tableClassName = dataIn.readUTF();
			if (!tableClassName.equals(Hashtable.class.getName())) throw new IOException("Unexpected type readPurchaseArrayFromStream " + tableClassName);
			else purchases[i] = new PurchaseResultData(ChapiPaymentApi.readTable(dataIn));
		}
		return purchases;
	}

	/**
	 * The response holds one serialized Hashtable: its class name, then the table itself.
	 */
	private Hashtable parseTableResponse(final byte[] resultBuffer) throws Exception {
		final DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(resultBuffer));
		final String typeString = dataIn.readUTF();
		if (!typeString.equals(Hashtable.class.getName())) throw new Exception("Unexpected type received =" + typeString);
		final Hashtable resultTable = ChapiPaymentApi.readTable(dataIn);
		dataIn.close();
		return resultTable;
	}

	/**
	 * Each entry is four UTF strings. The first and third are read and discarded, the second is
	 * the key and the fourth is the value, so a count of 2 consumes eight strings. Errors inside
	 * the entry loop become PaymentException, while an error reading the count propagates as
	 * IOException.
	 */
	private static Hashtable readTable(final DataInputStream dataIn) throws IOException, PaymentException {
		final int numEntries = dataIn.readInt();
		final Hashtable ht = new Hashtable(numEntries);
		try {
			for(int i = 0; i < numEntries; ++i) {
				dataIn.readUTF();
				final String key = dataIn.readUTF();
				dataIn.readUTF();
				final String val = dataIn.readUTF();
				ht.put(key, val);
			}
		} catch (final Exception e) {
			throw new PaymentException("CHAPIPaymentAPI could not read data returned by AppWorld: " + e.getMessage());
		}
		return ht;
	}

	/**
	 * Signs and sends one request, blocks for its response, and returns the response only when its
	 * MAC checks out. The status is left for callers to check.
	 */
	private Invocation invokeChapi(final String methodName, final String[] params) throws CryptoTokenException, CryptoUnsupportedOperationException, IllegalArgumentException, ContentHandlerException, SecurityException, IOException, PaymentException {
		final Registry registry = Registry.getRegistry(UiApplication.getUiApplication().getClass().getName());
		final Invocation request = this.signer.buildRequest(params, methodName);
		// In JSR 211 a true return means this application must exit before the handler can run;
		// this flow cannot wait for that, so it throws.
		final boolean invoked = registry.invoke(request);
		if (invoked) throw new UnsupportedOperationException();
		else {
			// getResponse(true) waits until a response arrives, so null means none came back.
			final Invocation response = registry.getResponse(true);
			if (response == null) throw new PaymentException("Error Communicating with AppWorld");
			final boolean responseOk = this.signer.verifyResponse(response.getData());
			// A bad MAC on an OK response is rejected as a security failure. On a non-OK response
			// the code still tries to read a failure table so its message and reason reach the
			// caller, and falls back to a generic error if that read fails.
			if (!responseOk) if (response.getStatus() == Invocation.OK) throw new IllegalApplicationException("AppWorld Response Failed Security Check or was incomplete");
			else {
				PurchaseResultData failure = null;
				try {
					failure = new PurchaseResultData(this.parseTableResponse(response.getData()));
				} catch (final Exception e) {
					e.printStackTrace();
				}
				if (failure != null) throw new PaymentException("Result Error: " + failure.getStatusMessage(), failure.getFailureReason());
				else throw new PaymentException("Result Error: No message returned from AppWorld");
			} else return response;
		}
	}

	/**
	 * Builds the single-argument request whose argument is the RuntimeStore id of the stored
	 * arguments.
	 */
	private Invocation invokeWithStoreId(final long appWorldID, final String methodName) throws CryptoTokenException, CryptoUnsupportedOperationException, IllegalArgumentException, ContentHandlerException, SecurityException, IOException, PaymentException {
		final String[] params = { Long.toString(appWorldID) };
		return this.invokeChapi(methodName, params);
	}
	
	/**
	 * Signs each outgoing invocation with HMAC-SHA256 under a key made per request and checks the
	 * response with that same key. buildRequest has to run before verifyResponse, because
	 * buildRequest sets key.
	 */
	static final class RequestSigner {
		private HMAC   mac;
		private byte[] key;
		/**
		 * Fixed RuntimeStore slot where the request key is published and from which verifyResponse
		 * reads the expected MAC.
		 */
		private long   storeKey = 9223372036854775790L;

		Invocation buildRequest(final String[] args, final String method) throws CryptoTokenException, CryptoUnsupportedOperationException {
			this.key = RandomSource.getBytes(32);
			// The old entry is removed first because RuntimeStore.put refuses an id already in
			// use.
			if (null != RuntimeStore.getRuntimeStore().get(this.storeKey)) RuntimeStore.getRuntimeStore().remove(this.storeKey);
			// The key is published wrapped, so only code signed with the App World library key can
			// read it.
			RuntimeStore.getRuntimeStore().put(this.storeKey, ChapiPaymentApi.wrapControlled(this.key));
			this.mac = new HMAC(new HMACKey(this.key), new SHA256Digest());
			this.mac.reset();
			// The MAC covers the method name and then each argument in array order, using the
			// bytes of the default getBytes encoding.
			this.mac.update(method.getBytes());
			if (args != null) {
				for(int i = 0; i < args.length; ++i) this.mac.update(args[i].getBytes());
			}
			// The request has no URL or type and is routed by ID, which is set to the method name.
			// A response is required, the action is "execute", and the MAC travels as the
			// invocation data.
			final Invocation invocation = new Invocation(null, null, method, true, "execute");
			invocation.setArgs(args);
			invocation.setData(this.mac.getMAC());
			return invocation;
		}

		/**
		 * Recomputes the HMAC of the response data with the current request key and compares it
		 * with the bytes now found at storeKey.
		 */
		boolean verifyResponse(final byte[] buffer) throws RuntimeException, CryptoTokenException, CryptoUnsupportedOperationException {
			final byte[] mac = (byte[])RuntimeStore.getRuntimeStore().get(this.storeKey);
			final HMAC checkhmac = new HMAC(new HMACKey(this.key), new SHA256Digest());
			checkhmac.reset();
			checkhmac.update(buffer);
			return checkhmac.checkMAC(mac);
		}
	}
	
}
