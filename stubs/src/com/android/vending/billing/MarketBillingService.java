/*
 * Stand-in for Google Play's billing service (the store), which can't be had here. It answers
 * every purchase as not paid (the user cancelled), unless a test's own call to setPaying(true)
 * has set it to pay; then it answers RESULT_OK and reports the item purchased.
 */
package com.android.vending.billing;

import android.content.Context;
import android.os.Handler;

public class MarketBillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int PURCHASED = 0;

    /** How the store answers a request, later and on the main thread. */
    public interface Listener {
        void onResponseCode(long requestId, int responseCode);

        void onPurchaseStateChanged(String orderId, String productId, int purchaseState,
                long purchaseTime, String developerPayload);
    }

    private static boolean sPaying;
    private static long sLastRequestId;

    public static void setPaying(boolean paying) {
        sPaying = paying;
    }

    /** The id of the request taken, or -1 when there is no item to buy. */
    public static long requestPurchase(Context context, final String productId, String itemType,
            final String developerPayload, final Listener listener) {
        if (productId == null || productId.length() == 0) {
            return -1;
        }
        final long requestId = ++sLastRequestId;
        new Handler(context.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!sPaying) {
                    listener.onResponseCode(requestId, RESULT_USER_CANCELED);
                    return;
                }
                listener.onResponseCode(requestId, RESULT_OK);
                listener.onPurchaseStateChanged("order." + requestId, productId, PURCHASED,
                        System.currentTimeMillis(), developerPayload);
            }
        });
        return requestId;
    }
}
