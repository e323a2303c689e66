/*
 * Stand-in for Google Mobile Ads' AdSize (the ad service can't be had here): the banner's size.
 */
package com.google.android.gms.ads;

public final class AdSize {
	/** Full width of the screen, height chosen by the device. */
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
