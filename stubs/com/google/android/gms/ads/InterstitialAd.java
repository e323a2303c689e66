/*
 * Stand-in for Google Mobile Ads' InterstitialAd (the ad service can't be had here). Each loadAd
 * is answered with no fill (see NoFill), so no ad is ever loaded or shown, and the in-app purchase
 * listener is never called (unpaid).
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.purchase.InAppPurchaseListener;

public class InterstitialAd {
	private final NoFill ad = new NoFill();

	public InterstitialAd(Context context) {
	}

	/** No ad server is asked, so the unit id is not used. */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		ad.adListener = adListener;
	}

	/** The listener is never called: no purchase is ever offered here (unpaid). */
	public void setInAppPurchaseListener(InAppPurchaseListener purchaseListener) {
	}

	public void loadAd(AdRequest request) {
		ad.load();
	}

	/**
	 * Always false; the real class gives true once loaded.
	 */
	public boolean isLoaded() {
		return false;
	}

	/** Never reached: no ad is ever loaded. */
	public void show() {
	}
}
