/*
 * Lets the user pick one of four keyboard themes and saves the pick as a number from 1 to 4 in the
 * preferences file and key that MainActivity names. Meanwhile a banner ad reloads on the same
 * 15-second loop as in MainActivity. Each selectTheme method calls saveTheme with its number and
 * shows a toast, and clickBack closes the screen.
 */
package keyboard.falling137.weed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class SelectTheme extends Activity {

	private static final String LOG_TAG = "BannerAdListener";
	private AdView adView;
	Handler mHandler;
	Runnable run;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws because the
		// content is already set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_theme);
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		// The view is created without a parent; BannerAds adds it to the LayoutAds container.
		adView.setAdUnitId(ConfigApp.AD_UNIT_ID);

		mHandler = new Handler();
		// Runs once right away, then every TIME_CHANGE_ADS ms until onDestroy removes it from the
		// handler.
		run = new Runnable() {
			@Override
			public void run() {
				BannerAds();
				mHandler.postDelayed(run, ConfigApp.TIME_CHANGE_ADS);
			}
		};
		mHandler.post(run);
	}

	// BANNER ADS
	private void BannerAds() {
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				Log.d(LOG_TAG, "onAdClosed");
			}

			@Override
			public void onAdFailedToLoad(int error) {
				String errorReason = ConfigApp.getErrorReason(error);
				String message = String.format("onAdFailedToLoad: %s", errorReason);
				Log.d(LOG_TAG, message);
			}

			@Override
			public void onAdLeftApplication() {
				Log.d(LOG_TAG, "onAdLeftApplication");
			}

			@Override
			public void onAdOpened() {
				Log.d(LOG_TAG, "onAdOpened");
			}

			@Override
			public void onAdLoaded() {
				Log.d(LOG_TAG, "onAdLoaded");
			}
		});

		LinearLayout layoutAdmob = (LinearLayout) findViewById(R.id.LayoutAds);
		// Emptied first because the same adView is re-added on each pass and cannot be added while
		// it still has a parent.
		layoutAdmob.removeAllViews();
		layoutAdmob.addView(adView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
				.build();
		adView.loadAd(adRequest);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	/**
	 * Stopping the loop first keeps it from loading a banner after adView.destroy.
	 */
	@Override
	public void onDestroy() {
		// Remove Handler
		if (mHandler != null)
			mHandler.removeCallbacks(run);
		if (run != null)
			run = null;
		// Destroy BANNER ADS
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Overwrites any earlier choice; commit writes to disk before returning.
	 */
	public void saveTheme(int value) {
		SharedPreferences.Editor editor = getSharedPreferences(MainActivity.THEME,
				MODE_PRIVATE).edit();
		editor.putInt(MainActivity.VALUE, value);
		editor.commit();
	}

	public void selectTheme1(View v) {
		saveTheme(1);
		Toast.makeText(this, "Change Theme Success.", Toast.LENGTH_SHORT).show();
	}

	public void selectTheme2(View v) {
		saveTheme(2);
		Toast.makeText(this, "Change Theme Success.", Toast.LENGTH_SHORT).show();
	}

	public void selectTheme3(View v) {
		saveTheme(3);
		Toast.makeText(this, "Change Theme Success.", Toast.LENGTH_SHORT).show();
	}

	public void selectTheme4(View v) {
		saveTheme(4);
		Toast.makeText(this, "Change Theme Success.", Toast.LENGTH_SHORT).show();
	}
	
	public void clickBack(View v) {
		finish();
	}
}
