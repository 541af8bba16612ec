/*
 * Collects credit card fields into a Hashtable under fixed upper-case keys and turns them into a
 * CreditCard. Each with method stores one value and returns the same builder, so calls can be
 * chained in any order. buildCreditCard then hands the table to a new CreditCardData through
 * setData. Fields that are never set are simply absent from the table.
 */
package net.jalrinor.blackberry.api.paymentsdk.paymentInstruments;

import java.util.Hashtable;

import net.jalrinor.payment.data.CreditCardData;

public class CreditCardBuilder {
    /**
     * Keyed by the constant names used in the with methods; calling one method twice keeps only
     * the later value, since put replaces the entry.
     */
    private final Hashtable creditCard;

    public CreditCardBuilder() {
        creditCard = new Hashtable();
    }

    public CreditCardBuilder withPreferred(boolean isPreferred) {
        // Wrapped as a Boolean because a Hashtable holds only objects.
        creditCard.put("PREFERRED", new Boolean(isPreferred));
        return this;
    }

    public CreditCardBuilder withFirstName(String firstName) {
        // Hashtable.put throws NullPointerException on a null value, so every String with method
        // here rejects null.
        creditCard.put("FIRST_NAME", firstName);
        return this;
    }

    public CreditCardBuilder withLastName(String lastName) {
        creditCard.put("LAST_NAME", lastName);
        return this;
    }

    public CreditCardBuilder withNameOnCard(String nameOnCard) {
        creditCard.put("NAME_ON_CARD", nameOnCard);
        return this;
    }

    public CreditCardBuilder withType(String type) {
        creditCard.put("TYPE", type);
        return this;
    }

    /**
     * Last digits and card number are stored under separate keys, and nothing here derives one
     * from the other.
     */
    public CreditCardBuilder withLastDigits(String lastDigits) {
        creditCard.put("LAST_DIGITS", lastDigits);
        return this;
    }

    public CreditCardBuilder withToken(String token) {
        creditCard.put("TOKEN", token);
        return this;
    }

    public CreditCardBuilder withCardName(String cardName) {
        creditCard.put("CARD_NAME", cardName);
        return this;
    }

    public CreditCardBuilder withAddress(String address) {
        creditCard.put("ADDRESS", address);
        return this;
    }

    public CreditCardBuilder withCity(String city) {
        creditCard.put("CITY", city);
        return this;
    }

    public CreditCardBuilder withState(String state) {
        creditCard.put("STATE", state);
        return this;
    }

    public CreditCardBuilder withCountry(String country) {
        creditCard.put("COUNTRY", country);
        return this;
    }

    public CreditCardBuilder withCountryCode(String countryCode) {
        creditCard.put("COUNTRY_CODE", countryCode);
        return this;
    }

    public CreditCardBuilder withZip(String zip) {
        creditCard.put("ZIP", zip);
        return this;
    }

    public CreditCardBuilder withCardNumber(String cardNumber) {
        creditCard.put("CARD_NUMBER", cardNumber);
        return this;
    }

    public CreditCardBuilder withSecurityCode(String securityCode) {
        creditCard.put("SECURITY_CODE", securityCode);
        return this;
    }

    public CreditCardBuilder withExpiryMonth(String expiryMonth) {
        creditCard.put("EXPIRY_MONTH", expiryMonth);
        return this;
    }

    public CreditCardBuilder withExpiryYear(String expiryYear) {
        creditCard.put("EXPIRY_YEAR", expiryYear);
        return this;
    }

    /**
     * Creates a new CreditCardData on every call and passes it this builder's table.
     */
    public CreditCard buildCreditCard() {
        CreditCardData creditCard = new CreditCardData();
        creditCard.setData(this.creditCard);
        return creditCard;
    }
}
