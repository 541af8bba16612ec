package net.jalrinor.blackberry.api.paymentsdk;

import java.util.Hashtable;

import net.rim.device.api.system.ApplicationDescriptor;
import net.rim.device.api.system.Bitmap;

/**
 * A builder used to create a PurchaseArguments object. * allow a vendor
 * application to purchase goods
 * 
 * @see PurchaseArguments
 */
public class PurchaseArgumentsBuilder {

	/**
	 * The id of the account associated with this application. This property
	 * is passed as a parameter in the additional properties so normal
	 * insertions are {@code Hashtable properties};
	 * {@code properties.put( VENDOR_CUSTOMER_ID, "ACCOUNT NAME TEST" );}
	 */
	public static final String PURCHASE_VENDOR_CUSTOMER_ID = "vendorcustomerid";

	/**
	 * This is an opaque identifier of the specific content that the vendor is
	 * trying to sell. It is passed as part of the additional properties.
	 */
	public static final String PURCHASE_VENDOR_CONTENT_ID = "vendorcontentid";
	
	/**
	 * Requestor id property key.
	 */
	public static final String REQUESTID_REQUESTOR_PID = "requestid_requestor_pid";
	
	/**
	 * User Readable Requestor Nickname 
	 */
	public static final String REQUESTOID_REQUESTOR_DISPLAY_NAME = "requestid_requestor_diplay_name";
	
	
	/**
	 * User Readable Payer Nickname 
	 */
	public static final String REQUESTOID_PAYER_DISPLAY_NAME = "requestid_payer_diplay_name";
	
    /**
     * User readable nick name of URL parameter to display to the users. 
     */
    public static final String REQUESTOID_URL_DISPLAY_NAME_OF_URL = "requestid_url_display_name";
	 
	
    /**
	 * Fully Qualified URL to launch the vendor application.
	 */
    public static final String REQUESTOID_URL_TO_LAUNCH_VENDOR_APPLICATION = "requestid_url_to_launch_vendor_application";
    
	
	
	/**
	 * Every field is optional. Unset fields reach PurchaseArguments as null, and empty strings are
	 * also turned into null there.
	 */
	private String _digitalGoodId;
	private String _digitalGoodSku;
	private String _digitalGoodName;
	private String _purchasingAppName;
	private Bitmap _purchasingAppIcon;
	private String _metadata;

	// Lazily created when the first property is added
	private  Hashtable _additionalProperties = null;
	/**
	 * Only the property methods create the table, so a builder that never sets a property passes
	 * null to build().
	 */
	private Hashtable get_additionalProperties() {

		if (_additionalProperties == null)
			_additionalProperties = new Hashtable();

		return _additionalProperties;
	}

	/**
	 * withDigitalGoodId set the unique ID of the digital good as registered by
	 * the developer
	 * 
	 * @param digitalGoodId , optional
	 * @return this builder
	 */
	public PurchaseArgumentsBuilder withDigitalGoodId(String digitalGoodId) {
		_digitalGoodId = digitalGoodId;
		return this;
	}

	/**
	 * withVendorCustomerId sets the id of the vendor customer
	 * 
	 * @param vendorid
	 * @return this builder
	 */
	public PurchaseArgumentsBuilder withVendorCustomerId(String vendorid) {

		// Stored under PURCHASE_VENDOR_CUSTOMER_ID and read back by getVendorCustomerId. A
		// repeated call replaces the value, and a null id throws NullPointerException from
		// Hashtable.
		get_additionalProperties().put( PurchaseArgumentsBuilder.PURCHASE_VENDOR_CUSTOMER_ID, vendorid);
		return this;
	}

	/**
	 * withDigitalGoodName sets the digital good's user-readable name.
	 * 
	 * @param digitalGoodName
	 * @return this builder
	 */
	public PurchaseArgumentsBuilder withDigitalGoodName(String digitalGoodName) {
		_digitalGoodName = digitalGoodName;
		return this;
	}

	/**
	 * withPurchasingAppName set the purchasing application's user-readable name
	 * 
	 * @param purchasingAppName
	 * @return this builder
	 */
	public PurchaseArgumentsBuilder withPurchasingAppName(String purchasingAppName) {
		_purchasingAppName = purchasingAppName;
		return this;
	}

	/**
	 * withPurchasingAppIcon sets the user interface icon for the vendor's
	 * application.
	 * 
	 * @param purchasingAppIcon
	 * @return this builder
	 */
	public PurchaseArgumentsBuilder withPurchasingAppIcon( Bitmap purchasingAppIcon) {
		_purchasingAppIcon = purchasingAppIcon;
		return this;
	}

	/**
	 * withMetadata - sets information related to this transaction, as defined
	 * by the vendor's application
	 * 
	 * @param metaData
	 * @return this builder
	 */
	public PurchaseArgumentsBuilder withMetadata(String metaData) {
		// The length is not checked here; PurchaseArguments cuts metadata to 4000 characters.
		_metadata = metaData;
		return this;
	}

	/**
	 * withDigitalGoodSku sets the digital good's Stock Keeping Unit number
	 * 
	 * @param digitalGoodSku
	 * @return this builder
	 */
	public PurchaseArgumentsBuilder withDigitalGoodSku( String digitalGoodSku) {
		_digitalGoodSku = digitalGoodSku;
		return this;
	}

	/**
	 * Generic method to add any property to the additional properties.
	 * 
	 * @param tag
	 * @param value
	 * @return this builder
	 */
	public PurchaseArgumentsBuilder withProperty(String tag, String value) {
		// Any tag may be set, including the named constants, and a repeated tag keeps the last
		// value. A null tag or value throws NullPointerException from Hashtable.
		get_additionalProperties().put(tag, value);
		return this;
	}

	/**
	 * build returns a constructed Purchase Arguments object, defaulting the
	 * application name and icon to those of the current application
	 * 
	 * @return a valued created PurchaseArguments interface
	 */
	public PurchaseArguments build() {
		// The name and icon default to the running application's only when unset. An empty name is
		// not replaced here; PurchaseArguments turns it into null instead.
		if (_purchasingAppName == null) {
			_purchasingAppName = ApplicationDescriptor.currentApplicationDescriptor().getName();
		}
		if (_purchasingAppIcon == null) {

			_purchasingAppIcon = ApplicationDescriptor.currentApplicationDescriptor().getIcon();

		}

		// The property table is passed on, not copied. Properties added to this builder after
		// build() also appear in objects already built, as long as the table existed at build
		// time.
		return new PurchaseArguments(_digitalGoodId, _digitalGoodSku,
				_digitalGoodName, _purchasingAppName, _purchasingAppIcon,
				_metadata, _additionalProperties);
	}
}
