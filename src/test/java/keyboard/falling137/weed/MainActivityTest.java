/*
 * Tests MainActivity. On start it shows four labelled buttons, puts a banner AdView first in the
 * ads layout, and starts GCMIntentService with a registration intent. Each button first loads an
 * interstitial, and its screen or page opens only after that load fails. Banners on MainActivity
 * and SelectTheme fail once at start and once per ConfigApp.TIME_CHANGE_ADS, counted from their
 * log. They stop failing after destroy.
 */
package keyboard.falling137.weed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsButtonsAndBannerAndRegistersForPush() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);

		for (int id : new int[] {R.id.bt_choose_theme, R.id.bt_choose_wallpaper, R.id.bt_more_theme, R.id.bt_rate_app}) {
			Button button = (Button) activity.findViewById(id);
			assertEquals(View.VISIBLE, button.getVisibility());
			assertTrue(button.getText().length() > 0);
		}
		LinearLayout ads = (LinearLayout) activity.findViewById(R.id.LayoutAds);
		assertTrue(ads.getChildAt(0) instanceof AdView);
		assertEquals("keyboard.falling137.weed", GCMIntentService.PACKAGE_NAME);

		Intent registration = shadowOf(activity).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), registration.getComponent().getClassName());
		assertEquals("com.google.android.c2dm.intent.REGISTRATION", registration.getAction());
		assertNotNull(registration.getStringExtra("registration_id"));
	}

	@Test
	public void buttonsLoadInterstitialThenOpenTheirPageWhenItFails() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		Object[][] expected = {
				{R.id.bt_choose_theme, SelectTheme.class.getName()},
				{R.id.bt_choose_wallpaper, ChangeWallpaper.class.getName()},
				{R.id.bt_more_theme, "https://play.google.com/store/apps/developer?id=ExampleDeveloper"},
				{R.id.bt_rate_app, "https://play.google.com/store/apps/details?id=keyboard.falling137.weed"}};
		for (Object[] button : expected) {
			activity.findViewById((Integer) button[0]).performClick();
			// The click alone must start nothing; the target opens only after the looper delivers
			// the failed interstitial load.
			assertNull(shadowOf(activity).getNextStartedActivity());
			shadowOf(Looper.getMainLooper()).idle();

			assertEquals("onAdFailedToLoad (No fill)", ShadowToast.getTextOfLatestToast());
			Intent next = shadowOf(activity).getNextStartedActivity();
			// An explicit component means an in-app screen; otherwise the intent must view the
			// expected web address.
			if (next.getComponent() != null) {
				assertEquals(button[1], next.getComponent().getClassName());
			} else {
				assertEquals(Intent.ACTION_VIEW, next.getAction());
				assertEquals(button[1], next.getDataString());
			}
		}
	}

	@Test
	public void bannersReloadEveryPeriodUntilDestroyed() {
		for (Class<? extends Activity> screen : Arrays.asList(MainActivity.class, SelectTheme.class)) {
			// The log is cleared for each screen, so the counts start at zero for each activity.
			ShadowLog.clear();
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
			// One "No fill" failure comes right after setup, from the banner's first load.
			assertEquals(1, bannerFailures());

			// Moving the main looper on by one period brings exactly one more load.
			ShadowLooper.idleMainLooper(ConfigApp.TIME_CHANGE_ADS, TimeUnit.MILLISECONDS);
			assertEquals(2, bannerFailures());

			controller.pause().stop().destroy();
			// After destroy, three more periods add no failures, so the reload loop has stopped.
			ShadowLooper.idleMainLooper(3 * ConfigApp.TIME_CHANGE_ADS, TimeUnit.MILLISECONDS);
			assertEquals(2, bannerFailures());
		}
	}

	private static int bannerFailures() {
		int failures = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BannerAdListener")) {
			// Only exact matches count, so other messages under the same tag are ignored.
			if (item.msg.equals("onAdFailedToLoad: No fill")) {
				failures++;
			}
		}
		return failures;
	}
}
