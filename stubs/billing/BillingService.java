package billing;

import android.app.Activity;

/**
 * Stand-in for the store's billing service that sells the VIP goods (a payment service that is not
 * rebuilt). It is always ready and takes every order, but nothing is bought: each purchase answers
 * {@link #UNPAID}. Only a test may set {@link #paidForTest} to see the paid branch.
 */
public final class BillingService {
    public static final int STATE_READY = 0;
    public static final int UNPAID = 0;
    public static final int PAID = 1;

    public static volatile boolean paidForTest = false;

    private BillingService() {
    }

    public static int getState() {
        return STATE_READY;
    }

    public static int purchase(Activity activity, String productId, String orderNo) {
        return paidForTest ? PAID : UNPAID;
    }
}
