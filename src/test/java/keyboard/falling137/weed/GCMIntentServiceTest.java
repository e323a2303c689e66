/*
 * Tests the push flow. MainActivity's registration starts GCMIntentService with an intent carrying
 * a registration id. Running that service sends the device id, package name and token to a
 * backend, then logs the sent query, or "NULL" when nothing answers. Each incoming message must
 * become a notification with a rising id kept in the PUSH preferences, opening a web or market
 * page, holding a wake lock and vibrating.
 */
package keyboard.falling137.weed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.provider.Settings;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import example.push.PushBackend;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {
	/**
	 * waitForLog reads this tag, so it must match the tag the service logs under.
	 */
	private static final String TAG = "GCM Tutorial::Service";

	/** Starts MainActivity, then runs the GCMIntentService that its registration started. */
	private static String registerThroughMainActivity() {
		// A fixed Android id makes the deviceId sent to the backend known in advance.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "device-1");
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		Intent registration = shadowOf(activity).getNextStartedService();
		// Robolectric only records started services, so the recorded registration intent is run
		// here by hand.
		Robolectric.buildService(GCMIntentService.class, registration).create().startCommand(0, 1);
		return registration.getStringExtra("registration_id");
	}

	private static void waitForLog(String message) throws InterruptedException {
		// Waits up to about ten seconds, 200 tries at 50 ms, because the send may finish after
		// startCommand returns.
		for (int i = 0; i < 200; i++) {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TAG)) {
				if (item.msg.equals(message)) {
					return;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no log " + message);
	}

	@Test
	public void registrationReachesThePushBackend() throws Exception {
		// The backend listens on 443 and keeps the parameters each device sent, looked up by
		// device id below.
		PushBackend backend = new PushBackend(443);
		backend.start();
		try {
			String token = registerThroughMainActivity();
			List<NameValuePair> kept = Arrays.<NameValuePair>asList(
					new BasicNameValuePair("deviceId", "device-1"),
					new BasicNameValuePair("packageApp", "keyboard.falling137.weed"),
					new BasicNameValuePair("deviceToken", token));
			waitForLog("deviceId=device-1&packageApp=keyboard.falling137.weed&deviceToken=" + token);
			assertEquals(kept, backend.device("device-1"));
		} finally {
			backend.stop();
		}
	}

	@Test
	public void registrationWithTheBackendDownLogsNull() throws Exception {
		registerThroughMainActivity();
		waitForLog("NULL");
	}

	@Test
	public void messagesBecomeNumberedNotificationsOpeningTheirTarget() {
		GCMIntentService service = Robolectric.setupService(GCMIntentService.class);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName("other.app", "other.app.Main");
		shadowOf((ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

		// Each row pairs a packageApp extra with the data its notification must open. A url is
		// opened as it is, while a package name becomes a market details link.
		String[][] messages = {
				{"http://example.com/page", "http://example.com/page"},
				{"com.other.app", "market://details?id=com.other.app"}};
		for (int id = 1; id <= messages.length; id++) {
			Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
					.putExtra("message", "text " + id)
					.putExtra("title", "title " + id)
					.putExtra("packageApp", messages[id - 1][0]);
			service.onMessage(service, message);

			Notification notification = shadowOf(notifications).getNotification("test", id);
			assertEquals("title " + id, notification.extras.getString(Notification.EXTRA_TITLE));
			assertEquals("text " + id, notification.extras.getString(Notification.EXTRA_TEXT));
			assertEquals(R.drawable.ic_push, notification.getSmallIcon().getResId());
			Intent target = shadowOf(notification.contentIntent).getSavedIntent();
			assertEquals(Intent.ACTION_VIEW, target.getAction());
			assertEquals(messages[id - 1][1], target.getDataString());
			// The stored counter equals the notification id, so the ids run 1 then 2 across the
			// two messages.
			assertEquals(id, service.getSharedPreferences("PUSH", Context.MODE_PRIVATE).getInt("id", 0));
			assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
			// Each message vibrates for 1000 ms and leaves the latest wake lock held.
			assertEquals(1000, shadowOf((Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		}
	}
}
