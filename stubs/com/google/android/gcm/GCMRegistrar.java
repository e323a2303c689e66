/*
 * Stand-in for the GCM client library's GCMRegistrar and for the GCM server behind it (neither
 * can be had here): register makes a new registration id and gives it to the app's
 * GCMIntentService (the class <package>.GCMIntentService) by starting it with a registration
 * intent, as the GCM server's answer would.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class GCMRegistrar {

	private GCMRegistrar() {
	}

	public static void register(Context context, String... senderIds) {
		Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		// senderIds is ignored here, unlike the library.
		intent.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, UUID.randomUUID().toString());
		context.startService(intent);
	}
}
