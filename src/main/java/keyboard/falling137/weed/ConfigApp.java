/*
 * Holds the ad unit ids, the default keyboard style and the banner refresh period, plus a lookup
 * that turns an AdMob error code into text.
 */
package keyboard.falling137.weed;

import com.google.android.gms.ads.AdRequest;

public class ConfigApp {
	
	public static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	public static final String AD_UNIT_ID_INTERSTITIAL = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	
	public static int KEYBOARDSTYLE = R.style.theme_1;
	
	/**
	 * Milliseconds between banner reloads in MainActivity and SelectTheme.
	 */
	public static final int TIME_CHANGE_ADS = 15000;
	
	public static String getErrorReason(int errorCode) {
		String errorReason = "";
		switch(errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorReason = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorReason = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorReason = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorReason = "No fill";
			break;
		}
		// Codes outside the four cases give an empty string.
		return errorReason;
	}
}
