/*
 * Abstract receiver of store answers that subclasses implement. ResponseHandler calls the
 * package-private post methods, and each of them queues its answer as a Runnable on the Handler
 * given at construction. The abstract callbacks therefore run on that handler's thread, not on the
 * caller's. mActivity is kept for subclasses to use.
 */
package com.quavobex.google.tkew;

import android.app.Activity;
import android.os.Handler;

/**
 * Receives the store's answers. ResponseHandler hands them on, and they reach the callbacks on
 * the observer's handler.
 */
public abstract class PurchaseObserver
{
	protected final Activity mActivity;
	private final Handler mHandler;

	public PurchaseObserver(Activity activity, Handler handler)
	{
		mActivity = activity;
		mHandler = handler;
	}

	public abstract void onBillingSupported(boolean supported, String type);

	public abstract void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId, int quantity, long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request, Consts.ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request, Consts.ResponseCode responseCode);

	/**
	 * The parameters are final so the Runnable can still read them after this method has returned.
	 */
	void postPurchaseStateChange(final Consts.PurchaseState purchaseState, final String itemId, final int quantity, final long purchaseTime, final String developerPayload)
	{
		mHandler.post(new Runnable() {
			public void run() {
				onPurchaseStateChange(purchaseState, itemId, quantity, purchaseTime, developerPayload);
			}
		});
	}

	void postRequestPurchaseResponse(final BillingService.RequestPurchase request, final Consts.ResponseCode responseCode)
	{
		mHandler.post(new Runnable() {
			public void run() {
				onRequestPurchaseResponse(request, responseCode);
			}
		});
	}
}
