/*
 * Home screen with four buttons that each show an interstitial ad before moving on, plus a banner
 * ad reloaded on a fixed period. Every button click goes to loadInterstitial with the clicked
 * view. The ad listener calls nextPage with that view once the ad is closed or fails to load, and
 * nextPage picks the destination by comparing the view to each button. onCreate also fills
 * GCMIntentService's static ids before registering with GCM, and it starts a Handler loop that
 * reloads the banner until onDestroy removes it.
 */
package keyboard.falling137.weed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.purchase.InAppPurchase;
import com.google.android.gms.ads.purchase.InAppPurchaseListener;

public class MainActivity extends Activity implements
		InAppPurchaseListener, View.OnClickListener {

	/**
	 * Preferences file name and key that SelectTheme uses to store the chosen theme number.
	 */
	public static String THEME = "THEME";
	public static String VALUE = "VALUE";
	private static final String LOG_TAG = "BannerAdListener";
	private AdView adView;
	private InterstitialAd interstitialAd;
	private Button bt_choose_theme;
	private Button bt_choose_wallpaper;
	private Button bt_more_theme;
	private Button bt_rate_app;
	Handler mHandler;
	Runnable run;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Set before register because GCMIntentService.onRegistered sends these static values to
		// the server.
		GCMIntentService.DEVICE_ID = Utils.getDeviceId(this);
		GCMIntentService.PACKAGE_NAME = Utils.getPackageName(this);

		GCMRegistrar.register(this, GCMIntentService.SENDER_ID);

		bt_choose_theme = (Button) findViewById(R.id.bt_choose_theme);
		bt_choose_wallpaper = (Button) findViewById(R.id.bt_choose_wallpaper);
		bt_more_theme = (Button) findViewById(R.id.bt_more_theme);
		bt_rate_app = (Button) findViewById(R.id.bt_rate_app);
		bt_choose_theme.setOnClickListener(this);
		bt_choose_wallpaper.setOnClickListener(this);
		bt_more_theme.setOnClickListener(this);
		bt_rate_app.setOnClickListener(this);

		// The banner view is only created here; BannerAds attaches it to the layout on each pass.
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(ConfigApp.AD_UNIT_ID);
		// Create the interstitial.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(ConfigApp.AD_UNIT_ID_INTERSTITIAL);

		mHandler = new Handler();
		// Posted at once by the post call below, then reposts itself every TIME_CHANGE_ADS ms, so
		// with 15000 a new banner request goes out every 15 seconds.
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
		// The same adView is added again on every pass, and addView throws if the view still has a
		// parent, so the container is emptied first.
		layoutAdmob.removeAllViews();
		layoutAdmob.addView(adView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
				.build();
		adView.loadAd(adRequest);
	}

	/**
	 * The listener keeps v so that closing the ad, or a failed load, still leads to the page for
	 * the tapped button.
	 */
	public void loadInterstitial(final View v) {
		// Load the interstitial.

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
				.build();
		interstitialAd.loadAd(adRequest);

		interstitialAd.setInAppPurchaseListener(this);

		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// Showing from onAdLoaded means the ad appears as soon as it is ready; the page
				// opens only after it is closed.
				showInterstitial();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				String message = String.format("onAdFailedToLoad (%s)",
						ConfigApp.getErrorReason(errorCode));
				Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT)
						.show();
				nextPage(v);
			}

			@Override
			public void onAdClosed() {
				nextPage(v);
			}
		});
	}

	/**
	 * If the ad is not loaded yet, only a log line is written and no page opens from here.
	 */
	public void showInterstitial() {
		// Show the ad if it's ready.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			Log.d(LOG_TAG, "Interstitial ad was not ready to be shown.");
		}
	}

	@Override
	public void onInAppPurchase(InAppPurchase inAppPurchase) {
		String message = String.format("onInAppPurchase. Product Id: %s",
				inAppPurchase.getProductId());
		Log.d(LOG_TAG, message);

		// Record the transaction.
		inAppPurchase.recordResolution(0);

	}

	@Override
	public void onInAppPurchaseRequested(InAppPurchase purchase) {
	}

	private void nextPage(View v) {
		// A view that matches none of the four buttons opens nothing.
		if (v.equals(bt_choose_theme)) {
			Intent i = new Intent(this, SelectTheme.class);
			startActivityForResult(i, 0);
		} else if (v.equals(bt_choose_wallpaper)) {
			Intent i = new Intent(this, ChangeWallpaper.class);
			startActivityForResult(i, 0);
		} else if (v.equals(bt_more_theme)) {
			 Intent browserIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
			 startActivity(browserIntent);
		} else if (v.equals(bt_rate_app)) {
			 Intent browserIntent = new Intent(Intent.ACTION_VIEW,
			  Uri.parse("https://play.google.com/store/apps/details?id=keyboard.falling137.weed"));
			 startActivity(browserIntent);
		}
	}

	@Override
	public void onClick(View v) {
		loadInterstitial(v);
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
	 * Removing the callbacks stops the reload loop before the banner is destroyed below.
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
}
