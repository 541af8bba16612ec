package net.jalrinor.blackberry.api.paymentsdk;

import java.util.Hashtable;

import net.rim.device.api.system.Bitmap;

/**
 * This class is created through the PurchaseArgumentsBuilder This allows a
 * vendor application to check if the digital good has already been bought, to
 * launch the purchase user interface from within the vendor application, or to
 * get the purchase price of the digital good from the store
 * 
 * @see PurchaseArgumentsBuilder
 */
public class PurchaseArguments {
	
	/**
	 * Metadata is cut to this many characters, for example a 4500-character string keeps its first
	 * 4000.
	 */
	private static final int MAXIMUM_METADATA_LENGTH = 4000;
	private String _digitalGoodId;
	private String _digitalGoodSku;
	private String _digitalGoodName;
	private String _purchasingAppName;
	private Bitmap _purchasingAppIcon;
	private String _metadata;

	// Additional parameter properties will be stored here
	protected Hashtable _additionalProperties = null;

	/**
	 * Additional properties added to the builder, created lazily
	 * 
	 * @return a Hashtable of the additional properties
	 */
	public Hashtable getAdditionalProperties() {

		// Never returns null. When no table was passed in, an empty one is created and kept, so
		// later puts stay with this object.
		if (_additionalProperties == null)
			_additionalProperties = new Hashtable();

		return _additionalProperties;
	}

	/**
	 * Instances come from PurchaseArgumentsBuilder. Empty strings become null, so every getter
	 * reports "not entered" the same way. The icon and the property table are kept as the same
	 * references the builder passed.
	 */
	protected PurchaseArguments(String digitalGoodId, String digitalGoodSku,
			String digitalGoodName, String purchasingAppName,
			Bitmap purchasingAppIcon, String metadata, Hashtable additionalProperties) {
		_digitalGoodId = convertEmptyStringToNull(digitalGoodId);
		_digitalGoodSku = convertEmptyStringToNull(digitalGoodSku);
		_digitalGoodName = convertEmptyStringToNull(digitalGoodName);
		_purchasingAppName = convertEmptyStringToNull(purchasingAppName);
		_purchasingAppIcon = purchasingAppIcon;
		_metadata = truncateMetadata(metadata);
		_additionalProperties = additionalProperties;
	}

	/**
	 * Both null and "" map to null; whitespace-only strings are kept.
	 */
	private static String convertEmptyStringToNull(String string) {
		if ((string == null) || (string.length() == 0)) {
			return null;
		}
		return string;
	}

	/**
	 * Empty metadata is turned into null first. Truncation counts chars, for example a 4001-char
	 * string loses its last char.
	 */
	private static String truncateMetadata(String metadata) {
		// normalize empty strings to null before truncating
		metadata = convertEmptyStringToNull(metadata);
		if (metadata != null && metadata.length() > MAXIMUM_METADATA_LENGTH) {
			metadata = metadata.substring(0, MAXIMUM_METADATA_LENGTH);
		}
		return metadata;
	}

	/**
	 * getDigitalGoodId retrieves the unique ID of the digital good as
	 * registered by the vendor
	 * 
	 * @return a String containing the digital good ID, or null if not entered
	 */
	public String getDigitalGoodId() {
		return _digitalGoodId;
	}

	/**
	 * getDigitalGoodSKU retrieves the SKU identifier for the digital good as
	 * registered by the vendor
	 * 
	 * @return a String containing the the digital good's unique SKU number, or
	 *         null if not entered
	 */
	public String getDigitalGoodSku() {
		return _digitalGoodSku;
	}

	/**
	 * getDigitalGoodName retrieves the the digital good's user-readable name,
	 * as described by the vendor
	 * 
	 * @return a String containing the the digital good name, or null if not
	 *         entered
	 */
	public String getDigitalGoodName() {
		return _digitalGoodName;
	}

	/**
	 * getPurchasingAppName retrieves the purchasing application's user-readable
	 * name, as described by the vendor
	 * 
	 * @return a String containing the purchasing application's user-readable
	 *         name, or null if not entered
	 */
	public String getPurchasingAppName() {
		return _purchasingAppName;
	}

	/**
	 * getPurchasingAppIcon retrieves the user interface icon for the vendor's
	 * application.
	 * 
	 * @return a Bitmap containing the purchasing application's icon, or null if
	 *         not entered
	 */
	public Bitmap getPurchasingAppIcon() {
		return _purchasingAppIcon;
	}

	/**
	 * getMetadata retrieves information related to this transaction as defined
	 * for the digital good in the PurchaseArguments object
	 * 
	 * @return a String containing the metadata associated with the digital
	 *         good, or null if not entered
	 */
	public String getMetadata() {
		return _metadata;
	}

	/**
	 * getValue returns the hashtable values within the properties passed in by
	 * Purchase arguments
	 * 
	 * @param tag
	 * @return String value of key=tag
	 */
	public String getValue(String tag) {
		// Lazy instantiations to stop null pointer below
		return (String) getAdditionalProperties().get(tag);
	}

	/**
	 * returns the hashtable value for PurchaseArgumentsBuilder.PURCHASE_VENDOR_CUSTOMER_ID
	 * 
	 * @return String value
	 */
	public String getVendorCustomerId() {
		// Lazy instantiations to stop null pointer below
		return (String) getAdditionalProperties().get(
				PurchaseArgumentsBuilder.PURCHASE_VENDOR_CUSTOMER_ID);
	}

	/**
	 * returns the hashtable value for PurchaseArgumentsBuilder.PURCHASE_VENDOR_CONTENT_ID
	 * 
	 * @return String value
	 */
	public String getVendorContentId() {
		// Lazy instantiations to stop null pointer below
		return (String) getAdditionalProperties().get(
				PurchaseArgumentsBuilder.PURCHASE_VENDOR_CONTENT_ID);
	}

}
