/*
 * Starts a store purchase and relays the store's answers. requestPurchase builds a RequestPurchase
 * that holds the product id and payload, then hands it to MarketBillingService as the listener.
 * Each callback on that listener converts the store's integer codes through Consts and forwards
 * them to the static ResponseHandler. setContext has to be called first, because requestPurchase
 * passes mContext straight to the store call.
 */
package com.quavobex.google.tkew;

import android.content.Context;

import com.android.vending.billing.MarketBillingService;

/**
 * Sends purchase requests to the store; its answers go to ResponseHandler.
 */
public class BillingService
{
	private Context mContext;

	public void setContext(Context context)
	{
		mContext = context;
	}

	public class RequestPurchase implements MarketBillingService.Listener
	{
		public final String mProductId;
		public final String mDeveloperPayload;

		public RequestPurchase(String productId, String developerPayload)
		{
			mProductId = productId;
			mDeveloperPayload = developerPayload;
		}

		public void onResponseCode(long requestId, int responseCode)
		{
			ResponseHandler.responseCodeReceived(this, Consts.ResponseCode.valueOf(responseCode));
		}

		public void onPurchaseStateChanged(String orderId, String productId, int purchaseState, long purchaseTime, String developerPayload)
		{
			ResponseHandler.purchaseResponse(Consts.PurchaseState.valueOf(purchaseState), productId, purchaseTime, developerPayload);
		}
	}

	public class RestoreTransactions
	{
	}

	/**
	 * False when the store can't take the request.
	 */
	public boolean requestPurchase(String productId, String itemType, String developerPayload)
	{
		RequestPurchase request = new RequestPurchase(productId, developerPayload);
		// A negative result from the store call counts as failure; zero or more counts as
		// accepted.
		return MarketBillingService.requestPurchase(mContext, productId, itemType, developerPayload, request) >= 0;
	}
}
