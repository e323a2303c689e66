/*
 * Part of the Google Mobile Ads stand-in (the ad service can't be had here), shared by AdView and
 * InterstitialAd: there is no ad server, so each load is answered later on the main thread, never
 * inside the load call, with onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL), to the listener the
 * ad holds by then.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
	private final Handler handler = new Handler(Looper.getMainLooper());
	AdListener adListener;

	void load() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (adListener != null) {
					adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
				}
			}
		});
	}

	/** Drops the answers not yet given. */
	void cancel() {
		handler.removeCallbacksAndMessages(null);
	}
}
