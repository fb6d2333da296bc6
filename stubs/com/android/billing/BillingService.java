package com.android.billing;

/**
 * Stand-in for the store's billing service. A purchase request is answered at once through the
 * listener: unpaid, unless test code has set paid. Nothing in the app sets it.
 */
public class BillingService {

	/** Set only by test code. */
	public static boolean paid = false;

	public interface PurchaseListener {
		void onPurchaseResult(boolean paid);
	}

	public static void requestPurchase(String productId, PurchaseListener listener) {
		listener.onPurchaseResult(paid);
	}
}
