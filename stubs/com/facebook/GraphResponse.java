// Stand-in for the Facebook SDK's Graph response: its error, or the JSON body that the graph answered.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
	private final FacebookRequestError error;
	final JSONObject body;

	GraphResponse(FacebookRequestError error, JSONObject body) {
		this.error = error;
		this.body = body;
	}

	public FacebookRequestError getError() {
		return error;
	}

	public String getRawResponse() {
		return String.valueOf(body);
	}
}
