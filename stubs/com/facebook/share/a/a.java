// Stand-in for the Facebook SDK's app invite dialog: starts the invite screen and reports its result.
package com.facebook.share.a;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.AppInviteContent;

public class a {
	private static final int REQUEST_CODE = 1003;

	// The invite's result
	public static class b {
	}

	public a(Activity activity) {
	}

	// Whether the invite screen can be shown
	public static boolean e() {
		return true;
	}

	public void a(CallbackManager callbackManager, FacebookCallback<b> callback) {
		callbackManager.register(REQUEST_CODE, callback, data -> new b());
	}

	public static void a(Activity activity, AppInviteContent content) {
		activity.startActivityForResult(new Intent("com.facebook.APP_INVITE").putExtras(content.extras()), REQUEST_CODE);
	}
}
