/*
 * Static helpers that read the device's Android id from secure settings and the given context's
 * package name.
 */
package keyboard.falling137.weed;

import android.content.Context;
import android.provider.Settings;

public class Utils {

	/**
	 * The device's id as Android gives it (Settings.Secure.ANDROID_ID).
	 */
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}
}
