// Stand-in for the Facebook SDK's app invite dialog: starts the invite screen and reports its result.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {
	private static final int REQUEST_CODE = 1003;

	// The invite's result
	public static class Result {
	}

	public AppInviteDialog(Activity activity) {
	}

	// Whether the invite screen can be shown
	public static boolean canShow() {
		return true;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
		callbackManager.register(REQUEST_CODE, callback, data -> new Result());
	}

	public static void show(Activity activity, AppInviteContent content) {
		activity.startActivityForResult(new Intent("com.facebook.APP_INVITE").putExtras(content.extras()), REQUEST_CODE);
	}
}
