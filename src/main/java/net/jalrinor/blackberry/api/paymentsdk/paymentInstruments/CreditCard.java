/*
 * Describes a credit card as a set of String properties plus a preferred flag, each with a getter
 * and setter pair. CreditCardBuilder.buildCreditCard returns a CreditCardData through this type.
 * PaymentInstruments.addPaymentInstrument casts its argument to that same class.
 */
package net.jalrinor.blackberry.api.paymentsdk.paymentInstruments;

public interface CreditCard {

    /**
     * The only boolean property here; CreditCardBuilder stores it as a Boolean under PREFERRED.
     */
    public boolean isPreferred();

    public void setPreferred(boolean preferred);

    public String getType();

    public void setType(String type);

    public String getLastDigits();

    public void setLastDigits(String lastDigits);

    public String getToken();

    public void setToken(String token);

    public String getCardName();

    public void setCardName(String cardName);

    public String getCardNumber();

    public void setCardNumber(String cardNumber);

    public String getSecurityCode();

    public void setSecurityCode(String securityCode);

    public String getExpiryMonth();

    public void setExpiryMonth(String expiryMonth);

    public String getExpiryYear();

    public void setExpiryYear(String expiryYear);

    public String getAddress();

    public void setAddress(String address);

    public String getCity();

    public void setCity(String city);

    public String getState();

    public void setState(String state);

    public String getCountry();

    public void setCountry(String country);

    public String getZip();

    public void setZip(String zip);

    public String getFirstName();

    public void setFirstName(String firstName);

    public String getLastName();

    public void setLastName(String lastName);

    public void setNameOnCard(String nameOnCard);

    public String getNameOnCard();

    public String getCountryCode();

    public void setCountryCode(String countryCode);

    /**
     * Declared directly because this interface does not extend Comparable, so ordering is reached
     * only through this method.
     */
    public int compareTo(Object otherObject);

}
