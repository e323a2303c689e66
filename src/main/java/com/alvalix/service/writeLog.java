package com.alvalix.service;

import android.util.Log;

/**
 * Logging gate that drops all output when DEBUG is false.
 */
public class writeLog {
	
	/**
	 * Copied from APPConfig.DEBUG when this class loads, so a later change to APPConfig.DEBUG does
	 * not reach it.
	 */
	public static boolean DEBUG = APPConfig.DEBUG;
	
	/**
	 * log info message
	 * @param TAG
	 * @param message
	 */
    public static void LogI(String TAG,String message){
    	if(DEBUG){
    		Log.i(TAG, message);
    	}
    }
    /**
	 * log error message
	 * @param TAG
	 * @param message
	 */
    public static void LogE(String TAG,String message){
    	if(DEBUG){
    		Log.e(TAG, message);
    	}
    }
    /**
   	 * log debug message
   	 * @param TAG
   	 * @param message
   	 */
    public static void LogD(String TAG,String message){
    	if(DEBUG){
    		Log.d(TAG, message);
    	}
    }
}
