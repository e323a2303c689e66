/*
 * Stand-in for Google Mobile Ads' InAppPurchaseListener (the ad service can't be had here): never
 * called, as no purchase is ever made here (unpaid).
 */
package com.google.android.gms.ads.purchase;

public interface InAppPurchaseListener {
	void onInAppPurchaseRequested(InAppPurchase purchase);

	void onInAppPurchase(InAppPurchase purchase);
}
