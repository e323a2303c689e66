/*
 * Stand-in for Google Mobile Ads' AdView (the ad service can't be had here): a View that a layout
 * can hold, showing nothing. Each loadAd is answered with no fill (see NoFill); destroy drops the
 * answers not yet given.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private final NoFill ad = new NoFill();

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Nothing is shown, so the size is not used. */
	public void setAdSize(AdSize adSize) {
	}

	/** No ad server is asked, so the unit id is not used. */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		ad.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		ad.load();
	}

	/** Nothing is shown, so there is nothing to resume. */
	public void resume() {
	}

	/** Nothing is shown, so there is nothing to pause. */
	public void pause() {
	}

	public void destroy() {
		ad.cancel();
	}
}
