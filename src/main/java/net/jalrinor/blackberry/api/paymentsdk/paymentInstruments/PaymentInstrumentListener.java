package net.jalrinor.blackberry.api.paymentsdk.paymentInstruments;

import net.jalrinor.blackberry.api.paymentsdk.PaymentListener;

/**
 * This interface provides a callback for when a payment instrument request
 * has succeeded.
 * <p>
 *
 */
public interface PaymentInstrumentListener extends PaymentListener {

    /**
     * This function is called when a request to set up or add a Payment
     * Instrument has succeeded.
     *
     * This function just returns that the action has occurred, not the
     * resulting Payment Instrument.
     *
     */
    public void success();

}
