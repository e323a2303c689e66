/*
 * Shared static settings: the debug flag read by writeLog, server result codes, and offline-alert
 * text.
 */
package com.alvalix.service;

public class APPConfig {
	
	public static boolean DEBUG = true;

	public static int TOKEN_INVALID = -4;
	public static int REUSLT_SUCCESS = 1;
	
	public static String MESSAGE_ALERT_NO_NETWORK = "The Internet connection appears to be offline.";
	public static String TITLE_ALERT_NO_NETWORK = "";
}
