/*
 * Asks the payment daemon for the digital goods available to the application and hands them to a
 * DigitalGoodsListingListener. get() builds a request Vector, attaches a PaymentResponseTask and
 * posts both under code 20001. Later, the task's run() turns each returned Hashtable into a
 * DigitalGoodData.
 */
package net.jalrinor.blackberry.api.paymentsdk.digitalGoods;

import java.util.Hashtable;
import java.util.Vector;

import net.jalrinor.payment.daemon.DaemonPaymentPoster;
import net.jalrinor.payment.daemon.PaymentResponseTask;
import net.jalrinor.payment.data.DigitalGoodData;

/**
 * <p>
 * This class lists the digital goods available to the application by calling
 * get().
 * <p>
 *
 */
public final class DigitalGoods {

    public static void get(DigitalGoodsListingListener listener) {
        Vector params = new Vector();
        params.addElement(new Integer(20001));
        params.addElement(new Integer(0));
        PaymentResponseTask responseHandler = new PaymentResponseTask(params, listener) {

            public final void run() {
                if (matchesExpected(1, 20001, new Class[] { Hashtable[].class })) {
                    // This cast runs only after matchesExpected returned true for the type list
                    // holding Hashtable[].
                    Hashtable[] tables = (Hashtable[]) results.elementAt(2);
                    DigitalGood[] items = new DigitalGood[tables.length];
                    for (int i = 0; i < tables.length; i++) {
                        DigitalGoodData item = new DigitalGoodData();
                        item.setData(tables[i]);
                        items[i] = item;
                    }
                    ((DigitalGoodsListingListener) listener).success(items);
                } else {
                    // Replies that fail the check go to the superclass run() instead of being
                    // converted.
                    super.run();
                }
            }
        };
        DaemonPaymentPoster.postToDaemon(20001, params, responseHandler);
    }

}
