/*
 * Fetches past purchases from the payment daemon and returns them to a
 * PurchaseHistoryListingListener as Purchase objects. get() posts a request under code 20002 with
 * the value 0 and no further arguments. The attached task's run() converts each returned Hashtable
 * into a PurchaseResultData.
 */
package net.jalrinor.blackberry.api.paymentsdk.purchaseHistory;

import java.util.Hashtable;
import java.util.Vector;

import net.jalrinor.payment.daemon.DaemonPaymentPoster;
import net.jalrinor.payment.daemon.PaymentResponseTask;
import net.jalrinor.payment.data.PurchaseResultData;
import net.jalrinor.blackberry.api.paymentsdk.Purchase;

/**
 * <p>
 * This class can be queried for previously established purchases.
 * <p>
 *
 */
public final class PurchaseHistory {

    public static void get(PurchaseHistoryListingListener listener) {
        Vector params = new Vector();
        params.addElement(new Integer(20002));
        params.addElement(new Integer(0));
        PaymentResponseTask responseHandler = new PaymentResponseTask(params, listener) {

            public final void run() {
                if (matchesExpected(1, 20002, new Class[] { Hashtable[].class })) {
                    Hashtable[] tables = (Hashtable[]) results.elementAt(2);
                    Purchase[] items = new Purchase[tables.length];
                    for (int i = 0; i < tables.length; i++) {
                        // Unlike the digital goods listing, each table goes in through the
                        // constructor rather than through a setData call.
                        PurchaseResultData item = new PurchaseResultData(tables[i]);
                        items[i] = item;
                    }
                    ((PurchaseHistoryListingListener) listener).success(items);
                } else {
                    // Replies that fail the check go to the superclass run() instead of this
                    // conversion.
                    super.run();
                }
            }
        };
        DaemonPaymentPoster.postToDaemon(20002, params, responseHandler);
    }
}
