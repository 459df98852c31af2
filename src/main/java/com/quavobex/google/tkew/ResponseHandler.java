/*
 * Holds one static observer at a time and forwards purchase answers to it. Answers that arrive
 * while no observer is registered are dropped.
 */
package com.quavobex.google.tkew;

/**
 * Routes the store's answers to the registered observer.
 */
public class ResponseHandler
{
	private static PurchaseObserver sPurchaseObserver;

	/**
	 * A later register replaces the earlier observer. All three methods lock the class, so a swap
	 * cannot interleave with forwarding.
	 */
	public static synchronized void register(PurchaseObserver observer)
	{
		sPurchaseObserver = observer;
	}

	static synchronized void responseCodeReceived(BillingService.RequestPurchase request, Consts.ResponseCode responseCode)
	{
		if (sPurchaseObserver != null)
		{
			sPurchaseObserver.postRequestPurchaseResponse(request, responseCode);
		}
	}

	static synchronized void purchaseResponse(Consts.PurchaseState purchaseState, String productId, long purchaseTime, String developerPayload)
	{
		if (sPurchaseObserver != null)
		{
			// The quantity is passed as 1 for every purchase.
			sPurchaseObserver.postPurchaseStateChange(purchaseState, productId, 1, purchaseTime, developerPayload);
		}
	}
}
