/*
 * Checked exception that CheckResult.checkSusscess throws for the token-invalid code.
 */
package com.alvalix.service;

public class TokenException extends Exception{

	public TokenException(String exc) {
		super(exc);
	}

	@Override
	public String getMessage() {
		return super.getMessage();
	}
	
}
