// Stand-in for the Facebook SDK's game request dialog: starts the request screen and reports who it went to.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.Arrays;
import java.util.List;

public class GameRequestDialog {
	private static final int REQUEST_CODE = 1004;

	// The request's result: its recipients
	public static class Result {
		private final List<String> recipients;

		Result(List<String> recipients) {
			this.recipients = recipients;
		}

		public List<String> getRequestRecipients() {
			return recipients;
		}
	}

	private final Activity activity;
	private GameRequestContent shown;

	public GameRequestDialog(Activity activity) {
		this.activity = activity;
	}

	// Success names the recipients of the request shown
	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
		// Recipients come from the content, not the screen, unlike the SDK.
		callbackManager.register(REQUEST_CODE, callback, data -> new Result(Arrays.asList(TextUtils.split(shown.extras().getString("to"), ","))));
	}

	public void show(GameRequestContent content) {
		shown = content;
		activity.startActivityForResult(new Intent("com.facebook.GAME_REQUEST").putExtras(content.extras()), REQUEST_CODE);
	}
}
