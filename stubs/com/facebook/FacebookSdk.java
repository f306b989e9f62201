// Stand-in for the Facebook SDK's entry point: initialises the in-process SDK.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
	private static boolean initialized = false;

	// Told once the SDK is initialised
	public interface InitializeCallback {
		void onInitialized();
	}

	public static void sdkInitialize(Context context, InitializeCallback callback) {
		initialized = true;
		// A null callback throws here; the SDK skips it.
		callback.onInitialized();
	}

	public static boolean isInitialized() {
		return initialized;
	}
}
