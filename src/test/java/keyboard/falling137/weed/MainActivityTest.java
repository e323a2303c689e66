package keyboard.falling137.weed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
}
