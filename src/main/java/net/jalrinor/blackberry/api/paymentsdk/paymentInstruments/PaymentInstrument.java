package net.jalrinor.blackberry.api.paymentsdk.paymentInstruments;

/**
 * This class represents a billing info object, e.g. a Credit Card
 * <p>
 *
 */
public interface PaymentInstrument extends Comparable {

    /**
     * Keys and values are both Strings.
     */
    public void setProperty(String key, String value);

    public byte[] getBillingInfoBody();

}
