// Stand-in for the Facebook SDK's Graph response: its error, or the JSON body that the graph answered.
package com.facebook;

import org.json.JSONObject;

public class j {
	private final FacebookRequestError error;
	final JSONObject body;

	j(FacebookRequestError error, JSONObject body) {
		this.error = error;
		this.body = body;
	}

	public FacebookRequestError a() {
		return error;
	}

	public String c() {
		return String.valueOf(body);
	}
}
