// Stand-in for the Facebook SDK's share dialog: starts the share screen and reports its result.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {
	private static final int REQUEST_CODE = 1002;

	/**
	 * Only AUTOMATIC here; the Facebook SDK's Mode also offers NATIVE, WEB and FEED.
	 */
	public enum Mode {
		AUTOMATIC
	}

	private final Activity activity;

	public ShareDialog(Activity activity) {
		this.activity = activity;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
		callbackManager.register(REQUEST_CODE, callback, data -> new Sharer.Result());
	}

	public void show(ShareContent content, Mode mode) {
		Bundle extras = content.extras();
		extras.putString("mode", mode.name());
		activity.startActivityForResult(new Intent("com.facebook.SHARE").putExtras(extras), REQUEST_CODE);
	}
}
