/*
 * Stand-in for Google Mobile Ads' InAppPurchase (the ad service can't be had here): a purchase
 * that an ad offers. None is ever made here.
 */
package com.google.android.gms.ads.purchase;

public interface InAppPurchase {
	String getProductId();

	void recordResolution(int resolution);
}
