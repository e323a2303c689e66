/*
 * Turns numeric server result codes into outcomes: codes -1 to -3 map to English messages, and
 * checkSusscess compares a code with APPConfig's success and token-invalid values.
 */
package com.alvalix.service;

public class CheckResult {
    
	 public static String checkUnSuccess(int error_code){
		 
		 String error_message = "";
		 switch (error_code) {
		 case -1:
		 error_message =  "Error parameter";
		  break;
		 case -2:
		 error_message = "Error database";
		  break;
		 case -3:
		 error_message = "Error internal";
		  break;		 
		 default:
		 error_message = "Unknow error";
		  break;
		 }
		 
		return error_message;
		 
	 }
	 
	 public static boolean checkSusscess(int code) throws TokenException{
		 
		 if (code == APPConfig.REUSLT_SUCCESS) {
			return true;
		}else if(code == APPConfig.TOKEN_INVALID){
		 // The token-invalid code throws instead of returning false, so callers must catch
		 // TokenException.
		 throw new TokenException("token ex");
		}else{
		 return false;
		}
	 }
	
}
