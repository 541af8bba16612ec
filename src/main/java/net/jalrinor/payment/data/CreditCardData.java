/*
 * Holds one credit card's details as string values in a hashtable keyed by upper-case field names,
 * with the preferred flag kept as a Boolean. Getters and setters go through putField and getField,
 * which store null as an empty string and read both empty and missing values back as null.
 * getBillingInfoBody writes a subset of the fields as a URL-encoded UTF-8 form with lower-case
 * keys. setProperty maps those same keys back onto fields, so a parsed form can repopulate a card.
 */
package net.jalrinor.payment.data;

import java.util.Hashtable;

import net.rim.blackberry.api.browser.URLEncodedPostData;
import net.jalrinor.blackberry.api.paymentsdk.paymentInstruments.CreditCard;
import net.jalrinor.blackberry.api.paymentsdk.paymentInstruments.PaymentInstrument;

public final class CreditCardData implements CreditCard, PaymentInstrument {
	private Hashtable data = new Hashtable();

	public final boolean isPreferred() {
		// Reads false when the flag was never set. A PREFERRED value that is not a Boolean, for
		// example from a table given to setData, throws ClassCastException.
		if (data.containsKey("PREFERRED"))
			return ((Boolean) data.get("PREFERRED")).booleanValue();
		return false;
	}

	public final void setPreferred(boolean preferred) {
		data.put("PREFERRED", new Boolean(preferred));
	}

	public final String getType() {
		return getField("TYPE");
	}

	public final void setType(String type) {
		putField("TYPE", type);
	}

	public final String getLastDigits() {
		return getField("LAST_DIGITS");
	}

	public final void setLastDigits(String lastDigits) {
		putField("LAST_DIGITS", lastDigits);
	}

	public final String getToken() {
		return getField("TOKEN");
	}

	public final void setToken(String token) {
		putField("TOKEN", token);
	}

	public final String getCardName() {
		return getField("CARD_NAME");
	}

	public final void setCardName(String cardName) {
		putField("CARD_NAME", cardName);
	}

	public final String getCardNumber() {
		return getField("CARD_NUMBER");
	}

	public final void setCardNumber(String cardNumber) {
		putField("CARD_NUMBER", cardNumber);
	}

	public final String getSecurityCode() {
		return getField("SECURITY_CODE");
	}

	public final void setSecurityCode(String securityCode) {
		putField("SECURITY_CODE", securityCode);
	}

	public final String getExpiryMonth() {
		return getField("EXPIRY_MONTH");
	}

	public final void setExpiryMonth(String expiryMonth) {
		putField("EXPIRY_MONTH", expiryMonth);
	}

	public final String getExpiryYear() {
		return getField("EXPIRY_YEAR");
	}

	public final void setExpiryYear(String expiryYear) {
		putField("EXPIRY_YEAR", expiryYear);
	}

	public final String getAddress() {
		return getField("ADDRESS");
	}

	public final void setAddress(String address) {
		putField("ADDRESS", address);
	}

	public final String getCity() {
		return getField("CITY");
	}

	public final void setCity(String city) {
		putField("CITY", city);
	}

	public final String getState() {
		return getField("STATE");
	}

	public final void setState(String state) {
		putField("STATE", state);
	}

	public final String getCountry() {
		return getField("COUNTRY");
	}

	public final void setCountry(String country) {
		putField("COUNTRY", country);
	}

	public final String getZip() {
		return getField("ZIP");
	}

	public final void setZip(String zip) {
		putField("ZIP", zip);
	}

	public final String getFirstName() {
		return getField("FIRST_NAME");
	}

	public final void setFirstName(String firstName) {
		putField("FIRST_NAME", firstName);
	}

	public final String getLastName() {
		return getField("LAST_NAME");
	}

	public final void setLastName(String lastName) {
		putField("LAST_NAME", lastName);
	}

	public final void setNameOnCard(String nameOnCard) {
		putField("NAME_ON_CARD", nameOnCard);
	}

	public final String getNameOnCard() {
		return getField("NAME_ON_CARD");
	}

	public final String getCountryCode() {
		return getField("COUNTRY_CODE");
	}

	public final void setCountryCode(String countryCode) {
		putField("COUNTRY_CODE", countryCode);
	}

	public final byte[] getBillingInfoBody() {
		// Card number, security code and expiry month and year are left out of this body. The type
		// is always the literal "credit card", and preferred is written as "Y" or "N".
		URLEncodedPostData post = new URLEncodedPostData("UTF8", false);
		post.append("countrycode", getCountryCode());
		post.append("country", getCountry());
		post.append("zip", getZip());
		post.append("state", getState());
		post.append("type", "credit card");
		post.append("cctype", getType());
		post.append("preferred", isPreferred() ? "Y" : "N");
		post.append("cclastdigits", getLastDigits());
		post.append("firstname", getFirstName());
		post.append("lastname", getLastName());
		post.append("cardname", getNameOnCard());
		post.append("address1", getAddress());
		post.append("city", getCity());
		post.append("cctoken", getToken());

		return post.getBytes();
	}

	/**
	 * Unknown keys, including "type", are ignored. For "preferred" the value is upper-cased first,
	 * so "y" and "Y" both set true and anything else sets false. A null param there throws
	 * NullPointerException; for the other keys, null is stored as an empty string.
	 */
	public final void setProperty(String key, String param) {
		if ("preferred".equals(key))
			setPreferred("Y".equals(param.toUpperCase()));
		else if ("cctype".equals(key))
			putField("TYPE", param);
		else if ("cclastdigits".equals(key))
			putField("LAST_DIGITS", param);
		else if ("cctoken".equals(key))
			putField("TOKEN", param);
		else if ("firstname".equals(key))
			putField("FIRST_NAME", param);
		else if ("lastname".equals(key))
			putField("LAST_NAME", param);
		else if ("cardname".equals(key))
			putField("NAME_ON_CARD", param);
		else if ("address1".equals(key))
			putField("ADDRESS", param);
		else if ("city".equals(key))
			putField("CITY", param);
		else if ("state".equals(key))
			putField("STATE", param);
		else if ("country".equals(key))
			putField("COUNTRY", param);
		else if ("countrycode".equals(key))
			putField("COUNTRY_CODE", param);
		else if ("zip".equals(key))
			putField("ZIP", param);
	}

	/**
	 * Returns 0 only for another CreditCardData with equal last digits, otherwise -1; a card without
	 * last digits matches none. It therefore acts as an equality test, not an ordering.
	 */
	public final int compareTo(java.lang.Object obj) {
		if (obj instanceof CreditCardData == false)
			return -1;

		// The instanceof check above guarantees this cast succeeds. A card whose stored digits are
		// empty reads as null here and so never equals a non-null value.
		CreditCard other = (CreditCard) obj;
		if (getLastDigits() != null && getLastDigits().equals(other.getLastDigits()))
			return 0;

		return -1;
	}


	private String getField(String key) {
		if (data.containsKey(key)) {
			String value = (String) data.get(key);
			// An empty string is how putField records null, so it reads back as null; setting ""
			// and setting null cannot be told apart afterwards.
			if ("".equals(value))
				return null;
			
			return value;
		}
		
		return null;
	}

	/**
	 * Returns the live table rather than a copy, so changes made through it alter this card
	 * directly.
	 */
	public final Hashtable getData() {
		return data;
	}

	// replaces the backing table unless the given one is null
	public final void setData(Hashtable packedObject) {
		if (packedObject != null)
			data = packedObject;
	}

	private void putField(String key, String value) {
		// Hashtable rejects null values, so null is stored as an empty string, which getField
		// turns back into null.
		if (value == null)
			value = "";

		data.put(key, value);

	}

}
