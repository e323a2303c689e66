/*
 * Stand-in for the GCM client library's GCMBaseIntentService (the library and the GCM server can't
 * be had here): an IntentService that hands each GCM intent to the app's callbacks. A
 * registration intent goes to onRegistered, onUnregistered or onError, as its extras say; a
 * message intent goes to onMessage.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	static final String EXTRA_UNREGISTERED = "unregistered";
	static final String EXTRA_ERROR = "error";

	protected GCMBaseIntentService(String senderId) {
		super("GCMIntentService-" + senderId);
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	/**
	 * Unlike the library, this stub takes no wake lock and never retries a SERVICE_NOT_AVAILABLE
	 * error.
	 */
	@Override
	protected final void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		if (ACTION_REGISTRATION.equals(action)) {
			if (intent.getStringExtra(EXTRA_REGISTRATION_ID) != null) {
				onRegistered(this, intent.getStringExtra(EXTRA_REGISTRATION_ID));
			} else if (intent.getStringExtra(EXTRA_UNREGISTERED) != null) {
				onUnregistered(this, intent.getStringExtra(EXTRA_UNREGISTERED));
			} else {
				onError(this, intent.getStringExtra(EXTRA_ERROR));
			}
		} else if (ACTION_MESSAGE.equals(action)) {
			onMessage(this, intent);
		}
	}
}
