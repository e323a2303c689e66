/*
 * Tests the ChangeWallpaper screen. Its grid shows one decoded bitmap for each file in the
 * wallpaper assets folder, and tapping a cell frames only that cell. The set button then applies
 * that very bitmap as the system wallpaper and shows a toast. With nothing tapped the button does
 * nothing, and back finishes the screen.
 */
package keyboard.falling137.weed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangeWallpaperTest {

	@Test
	public void tappedWallpaperIsMarkedAndSet() throws Exception {
		ChangeWallpaper activity = Robolectric.setupActivity(ChangeWallpaper.class);
		GridView grid = (GridView) activity.findViewById(R.id.gvWallpaper);
		ListAdapter adapter = grid.getAdapter();
		assertEquals(activity.getAssets().list("wallpaper").length, adapter.getCount());
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passing null as convertView gives a fresh cell, so each check sees only the state
			// for that position.
			ImageView cell = (ImageView) adapter.getView(i, null, grid);
			assertNotNull(((BitmapDrawable) cell.getDrawable()).getBitmap());
		}

		View tapped = adapter.getView(1, null, grid);
		// The click goes through the grid's item listener, and its effect is read back from the
		// cells' backgrounds.
		grid.performItemClick(tapped, 1, 1);
		for (int i = 0; i < adapter.getCount(); i++) {
			int frame = ((ColorDrawable) adapter.getView(i, null, grid).getBackground()).getColor();
			if (i == 1) {
				assertNotEquals(Color.TRANSPARENT, frame);
			} else {
				assertEquals(Color.TRANSPARENT, frame);
			}
		}

		activity.findViewById(R.id.bt_set_wallpaper).performClick();
		Bitmap set = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		// assertSame requires the adapter's own bitmap object, not an equal copy, to reach the
		// wallpaper manager.
		assertSame(adapter.getItem(1), set);
		assertEquals("change wallpaper success", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.bt_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void setWithNothingSelectedDoesNothing() {
		ChangeWallpaper activity = Robolectric.setupActivity(ChangeWallpaper.class);
		activity.findViewById(R.id.bt_set_wallpaper).performClick();
		// A null system wallpaper and no toast show that nothing was set.
		assertNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertNull(ShadowToast.getLatestToast());
	}
}
