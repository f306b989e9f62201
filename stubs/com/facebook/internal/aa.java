// Stand-in for the Facebook SDK's utility that fetches the user ("me") that a token belongs to.
package com.facebook.internal;

import android.os.Bundle;

import com.facebook.FacebookException;

import org.json.JSONObject;

public final class aa {
	public interface a {
		void a(JSONObject user);

		void a(FacebookException error);
	}

	public static void a(String accessToken, a callback) {
		JSONObject me;
		try {
			me = InMemoryGraph.answer(accessToken, "me", new Bundle(), null);
		}
		catch (FacebookException error) {
			callback.a(error);
			return;
		}
		callback.a(me);
	}
}
