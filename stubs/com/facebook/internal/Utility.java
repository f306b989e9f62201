// Stand-in for the Facebook SDK's utility that fetches the user ("me") that a token belongs to.
package com.facebook.internal;

import android.os.Bundle;

import com.facebook.FacebookException;

import org.json.JSONObject;

public final class Utility {
	public interface GraphMeRequestWithCacheCallback {
		void onSuccess(JSONObject user);

		void onFailure(FacebookException error);
	}

	public static void getGraphMeRequestWithCacheAsync(String accessToken, GraphMeRequestWithCacheCallback callback) {
		JSONObject me;
		try {
			me = InMemoryGraph.answer(accessToken, "me", new Bundle(), null);
		}
		catch (FacebookException error) {
			callback.onFailure(error);
			return;
		}
		callback.onSuccess(me);
	}
}
