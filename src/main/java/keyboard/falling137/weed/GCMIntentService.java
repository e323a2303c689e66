/*
 * Handles GCM callbacks: on registration it keeps the token and sends it, with the device id and
 * package name, to a server, and on each push it posts a notification that opens a link or a store
 * page. DEVICE_ID and PACKAGE_NAME are static fields that MainActivity fills before it calls
 * GCMRegistrar.register, and serviceUpdate reads them together with DEVICETOKEN. onMessage also
 * vibrates, numbers each notification from a counter kept in shared preferences, and wakes the
 * screen for five seconds.
 */
package keyboard.falling137.weed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;

import com.alvalix.service.HttpParameter;
import com.alvalix.service.HttpRequest;
import com.alvalix.service.ServiceListener;
import com.google.android.gcm.GCMBaseIntentService;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class GCMIntentService extends GCMBaseIntentService {
	
	/** SENDER ID GCM **/
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	private static final String TAG = "GCM Tutorial::Service";
	public static String DEVICE_ID;
	public static String PACKAGE_NAME;
	
	private static String DEVICETOKEN;


	private Context context;
	
	public GCMIntentService() {
		super(SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "onRegistered: registrationId=" + registrationId);
		Log.i(TAG, "onRegistered: DEVICE_ID=" + DEVICE_ID);
		Log.i(TAG, "onRegistered: PACKAGE_NAME=" + PACKAGE_NAME);
		
		DEVICETOKEN = registrationId;
		// Stored before UpdateDeviceAccessToken runs, because that method builds its
		// ServiceListener from this field.
		this.context = context;
		UpdateDeviceAccessToken();
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {

		Log.i(TAG, "onUnregistered: registrationId=" + registrationId);

	}
	
	Vibrator vibrator;

	@Override
	@SuppressLint("NewApi") 
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onMessage(Context context, Intent intent) {
		
		Bundle extras = intent.getExtras();
		
		String msg = extras.getString("message");  
		String title = extras.getString("title");
		String packageApp = extras.getString("packageApp");
		
		ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
		String packageName = am.getRunningTasks(1).get(0).topActivity.getPackageName(); 
		
		Intent i;
		// A value starting with "http" is opened as given; any other value, such as a package
		// name, becomes a store details URI for that id.
		if (packageApp.startsWith("http")) {
			i = new Intent(Intent.ACTION_VIEW, Uri.parse(packageApp));
		} else {
			i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageApp));
		}
		PendingIntent pIntent;
		
		if(!"keyboard.falling137.weed".equals(packageName)) {
			pIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			pIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		
		Notification notification = new Notification.Builder(this)
    	.setSmallIcon(R.drawable.ic_push)
    	.setWhen(System.currentTimeMillis())
    	.setContentTitle(title)
	    .setContentText(msg)
	    .setContentIntent(pIntent)
	    .getNotification();
		// Auto-cancel removes the notification when it is tapped, and no-clear keeps it through a
		// clear-all.
		notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_NO_CLEAR;
		notification.defaults |= Notification.DEFAULT_SOUND ;
		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
		vibrator.vibrate(1000);
		
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		
		// The counter is read, bumped and saved before notify, so each push gets a new id under
		// the "test" tag and does not replace the last one; the first push uses id 1.
		int id = getId() + 1;
		setId(id);
		notificationManager.notify("test", id, notification);
		
	    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
	    @SuppressWarnings("deprecation")
		final PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "GCM_PUSH");
	    mWakelock.acquire();
	    
	    // Waktu nyala layar
	    Timer timer = new Timer();
	    TimerTask task = new TimerTask() {
	      @Override
	      public void run() {
	        mWakelock.release();
	      }
	    };
	    // The TimerTask releases the lock 5000 ms later on the timer's thread.
	    timer.schedule(task, 5000);

	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.e(TAG, "onError: errorId=" + errorId);
		
		
	}
	
	/**
	 * Wraps serviceUpdate as the process step of a ServiceListener task with no dialog and empty
	 * start and completion handlers, then starts it with connect(null).
	 */
	private void UpdateDeviceAccessToken() {

		ServiceListener<Void> update = new ServiceListener<Void>(context);
		update.setDialog(false);
		update.setTaskListener(new ServiceListener.OnTaskExecute<Void>() {
			
			@Override
			public void onTaskStart() {
				
			}
			
			@Override
			public void onTaskComplete(Void result) {
				
			}
			
			@Override
			public Void onTaskProcess() {
				return serviceUpdate();
			}
		});
		update.connect(null);
	}
	
	//SERVICE
	public Void serviceUpdate() {
		HttpParameter params = new HttpParameter();
		params.setParam("deviceId", DEVICE_ID);
		params.setParam("packageApp", PACKAGE_NAME);
		params.setParam("deviceToken", DEVICETOKEN);
		
		
		final String response = HttpRequest.Request("https://push.example/api/updateDeviceDetail.php", params, HttpRequest.POST);
		// Only a non-null response that is neither empty nor the text "null" is logged; otherwise
		// "NULL" is logged, and either way the method returns null.
		if (response != null && !response.equals("null") && !response.equals("")) {
			try {
				Log.e(TAG, response);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Log.e(TAG, "NULL");
		}
		
		return null;
	}
	
	private void setId(int id) {
		SharedPreferences.Editor settings = getSharedPreferences("PUSH", MODE_PRIVATE).edit();
		settings.putInt("id", id);
		settings.commit();
	}
	
	/**
	 * Defaults to 0 when no push has been counted yet.
	 */
	private int getId() {
		return getSharedPreferences("PUSH", MODE_PRIVATE).getInt("id", 0);
	}

}
