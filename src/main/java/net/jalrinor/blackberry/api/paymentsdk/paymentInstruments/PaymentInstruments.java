/*
 * Sends two kinds of payment instrument request to the payment daemon and reports success to a
 * PaymentInstrumentListener. Each method puts a request code, the value 1 and one argument into a
 * Vector. It wraps that Vector in a PaymentResponseTask whose run() calls success() when
 * matchesExpected accepts the reply, then posts it under the same code.
 */
package net.jalrinor.blackberry.api.paymentsdk.paymentInstruments;

import java.util.Vector;

import net.jalrinor.payment.daemon.DaemonPaymentPoster;
import net.jalrinor.payment.daemon.PaymentResponseTask;
import net.jalrinor.payment.data.CreditCardData;

/**
 * <p>
 * This class starts the setup of a new payment instrument and adds
 * PaymentInstrument objects as billing information.
 * <p>
 *
 */
public final class PaymentInstruments {

    public static void setupPaymentInstrument(PaymentInstrumentListener listener) {
        // Uses an empty service account name when none is given.
        setupPaymentInstrument("", listener);
    }

    public static void setupPaymentInstrument(String serviceAccountName, PaymentInstrumentListener listener) {
        Vector params = new Vector();
        params.addElement(new Integer(10000));
        params.addElement(new Integer(1));
        params.addElement(serviceAccountName);
        PaymentResponseTask responseHandler = new PaymentResponseTask(params, listener) {

            public final void run() {
                // An empty Class array is passed, so no payload is read from the reply and
                // success() carries no data.
                if (matchesExpected(0, 10000, new Class[] {})) {
                    ((PaymentInstrumentListener) listener).success();
                } else {
                    super.run();
                }
            }
        };
        DaemonPaymentPoster.postToDaemon(10000, params, responseHandler);
    }

    public static void addPaymentInstrument(PaymentInstrument pi, PaymentInstrumentListener listener) {
        Vector params = new Vector();
        params.addElement(new Integer(10001));
        params.addElement(new Integer(1));
        // The cast requires pi to be a CreditCardData; any other PaymentInstrument throws
        // ClassCastException here, before anything is posted.
        params.addElement(((CreditCardData) pi).getData());
        PaymentResponseTask responseHandler = new PaymentResponseTask(params, listener) {

            public final void run() {
                if (matchesExpected(0, 10001, new Class[] {})) {
                    ((PaymentInstrumentListener) listener).success();
                } else {
                    super.run();
                }
            }
        };
        DaemonPaymentPoster.postToDaemon(10001, params, responseHandler);
    }

}
