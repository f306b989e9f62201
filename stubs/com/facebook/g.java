// Stand-in for the Facebook SDK's entry point: initialises the in-process SDK.
package com.facebook;

import android.content.Context;

public final class g {
	private static boolean initialized = false;

	// Told once the SDK is initialised
	public interface a {
		void a();
	}

	public static void a(Context context, a callback) {
		initialized = true;
		callback.a();
	}

	public static boolean a() {
		return initialized;
	}
}
