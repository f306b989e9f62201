// Stand-in for the Facebook SDK's share dialog: starts the share screen and reports its result.
package com.facebook.share.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.ShareContent;

public class c {
	private static final int REQUEST_CODE = 1002;

	public enum c_2 {
		AUTOMATIC
	}

	private final Activity activity;

	public c(Activity activity) {
		this.activity = activity;
	}

	public void a(CallbackManager callbackManager, FacebookCallback<com.facebook.share.a_2.a> callback) {
		callbackManager.register(REQUEST_CODE, callback, data -> new com.facebook.share.a_2.a());
	}

	public void a(ShareContent content, c_2 mode) {
		Bundle extras = content.extras();
		extras.putString("mode", mode.name());
		activity.startActivityForResult(new Intent("com.facebook.SHARE").putExtras(extras), REQUEST_CODE);
	}
}
