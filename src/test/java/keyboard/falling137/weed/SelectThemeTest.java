/*
 * Tests SelectTheme when launched with Theme_Light as its manifest theme. It hides the title and
 * action bar, keeps that theme and stores nothing on open. Each of four buttons writes its number,
 * 1 to 4, under MainActivity.VALUE in the THEME preferences and shows a success toast. Back
 * finishes the screen.
 */
package keyboard.falling137.weed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectThemeTest {

	@Test
	public void themeButtonsStoreTheChoiceAndBackCloses() throws Exception {
		PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
		ActivityInfo info = packageManager.getActivityInfo(
				new ComponentName(RuntimeEnvironment.getApplication(), SelectTheme.class), 0);
		// The launch theme is set in the package manager before start, so the check below shows
		// whether the activity keeps it or replaces it.
		info.theme = android.R.style.Theme_Light;
		shadowOf(packageManager).addOrUpdateActivity(info);
		SelectTheme activity = Robolectric.setupActivity(SelectTheme.class);
		SharedPreferences preferences = activity.getSharedPreferences(MainActivity.THEME, Context.MODE_PRIVATE);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertNull(activity.getActionBar());
		assertTrue("opening keeps the stored choice", preferences.getAll().isEmpty());
		assertEquals("the launch theme is applied", android.R.style.Theme_Light, activity.getThemeResId());

		int[] buttons = {R.id.bt_theme_1, R.id.bt_theme_2, R.id.bt_theme_3, R.id.bt_theme_4};
		for (int theme = 1; theme <= 4; theme++) {
			// The reset makes each pass read the toast from its own click.
			ShadowToast.reset();
			activity.findViewById(buttons[theme - 1]).performClick();
			assertEquals(theme, preferences.getInt(MainActivity.VALUE, 0));
			assertEquals("Change Theme Success.", ShadowToast.getTextOfLatestToast());
		}

		activity.findViewById(R.id.bt_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
