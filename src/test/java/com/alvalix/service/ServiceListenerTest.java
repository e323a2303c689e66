/*
 * Tests ServiceListener, DialogCreate, CheckResult and writeLog under Robolectric. A listener
 * whose callbacks append to a shared list lets the first test check the order start, process,
 * complete, and that process runs off the main thread. Completion reaches the main looper, so that
 * test polls while idling the looper. Dialogs are read through the latest-dialog shadows, so each
 * check sees the dialog made by the call just before it.
 */
package com.alvalix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceListenerTest {
	private Activity activity;
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(Activity.class);
	}

	private ServiceListener<String> listener() {
		ServiceListener<String> listener = new ServiceListener<String>(activity);
		listener.setTaskListener(new ServiceListener.OnTaskExecute<String>() {
			@Override
			public void onTaskStart() {
				calls.add("start");
			}

			@Override
			public String onTaskProcess() {
				// If the work ran on the main looper, this records "process on main" and the
				// expected list no longer matches.
				calls.add(Looper.myLooper() == Looper.getMainLooper() ? "process on main" : "process");
				return "result";
			}

			@Override
			public void onTaskComplete(String result) {
				calls.add("complete " + result);
			}
		});
		return listener;
	}

	private void waitForCompletion() throws InterruptedException {
		// Polls up to 200 times at 20 ms, about four seconds, and idles the main looper each time
		// so completion can run. It stops early once "complete result" is recorded.
		for (int i = 0; i < 200 && !calls.contains("complete result"); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static CharSequence alertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
	}

	@Test
	public void connectRunsTaskInsideDialogOnlineAndAlertsOffline() throws InterruptedException {
		// With a null parameter and default settings, a "Loading..." progress dialog shows and
		// must be gone once complete has run.
		listener().connect(null);
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Loading...", shadowOf(dialog).getMessage());
		waitForCompletion();
		assertEquals(List.of("start", "process", "complete result"), calls);
		assertFalse(dialog.isShowing());

		// The reset lets the null check below prove that setDialog(false) made no dialog.
		ShadowDialog.reset();
		calls.clear();
		ServiceListener<String> noDialog = listener();
		noDialog.setDialog(false);
		noDialog.connect("param");
		waitForCompletion();
		assertEquals(List.of("start", "process", "complete result"), calls);
		assertNull(ShadowDialog.getLatestDialog());

		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, CheckOnline reports offline, so connect shows "No Internet" and
		// calls no callback.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		calls.clear();
		listener().connect(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("No Internet", alertMessage());
		assertTrue(calls.isEmpty());

		ServiceListener<String> unchecked = listener();
		// With the check turned off, the task runs even though the network is still unset.
		unchecked.checkInternet(false);
		unchecked.connect(null);
		waitForCompletion();
		assertEquals(List.of("start", "process", "complete result"), calls);
	}

	@Test
	public void dialogsShowTheirTextAndButtons() {
		DialogCreate dialogs = new DialogCreate(activity);
		dialogs.DialogShow("Title", "Working");
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertEquals("Title", shadowOf(progress).getTitle());
		assertEquals("Working", shadowOf(progress).getMessage());
		// The one-argument DialogShow changes the message of the progress dialog already shown.
		dialogs.DialogShow("Still working");
		assertEquals("Still working", shadowOf(progress).getMessage());
		dialogs.DialogDismiss();
		assertFalse(progress.isShowing());
		// A second dismiss, on a dialog already dismissed, must not throw.
		dialogs.DialogDismiss();

		dialogs.Alert("Message", "Alert title");
		assertEquals("Message", alertMessage());
		assertEquals("Alert title", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// The single alert button is the negative one, labelled OK.
		assertEquals("OK", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText());

		final List<Integer> clicked = new ArrayList<Integer>();
		DialogInterface.OnClickListener record = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				clicked.add(which);
			}
		};
		dialogs.Alert("Retry?", "Again", record);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Retry?", alertMessage());
		alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The looper is idled so any click handling still queued runs before the list is checked.
		shadowOf(Looper.getMainLooper()).idle();

		dialogs.alert2Button("Sure?", "No", "Yes", null, record);
		alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No", alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		assertEquals("Yes", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The list holds one negative click from the retry alert, then one positive click from the
		// two-button alert.
		assertEquals(List.of(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE), clicked);

		new ServiceListener<Void>(activity).showAlertTimeOut(null);
		assertEquals("Time out.", alertMessage());
		new ServiceListener<Void>(activity).showAlert("Saved", record);
		assertEquals("Saved", alertMessage());
	}

	@Test
	public void resultCodesGiveMessagesTrueFalseOrTokenException() throws TokenException {
		assertEquals("Error parameter", CheckResult.checkUnSuccess(-1));
		assertEquals("Error database", CheckResult.checkUnSuccess(-2));
		assertEquals("Error internal", CheckResult.checkUnSuccess(-3));
		// A code with no message of its own, such as 7, gives the generic text.
		assertEquals("Unknow error", CheckResult.checkUnSuccess(7));
		assertTrue(CheckResult.checkSusscess(APPConfig.REUSLT_SUCCESS));
		assertFalse(CheckResult.checkSusscess(-1));
		try {
			// TOKEN_INVALID throws TokenException instead of returning a boolean.
			CheckResult.checkSusscess(APPConfig.TOKEN_INVALID);
			throw new AssertionError("TOKEN_INVALID throws");
		} catch (TokenException expected) {
		}

		// With DEBUG false LogI writes nothing, and with DEBUG true LogE reaches the log, as the
		// two tag checks below show.
		writeLog.DEBUG = false;
		writeLog.LogI("quiet", "dropped");
		writeLog.DEBUG = true;
		writeLog.LogE("loud", "kept");
		assertTrue(ShadowLog.getLogsForTag("quiet").isEmpty());
		assertEquals("kept", ShadowLog.getLogsForTag("loud").get(0).msg);
	}
}
