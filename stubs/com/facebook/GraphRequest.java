// Stand-in for the Facebook SDK's Graph request: runs against the in-memory graph, at once, on the caller's thread.
package com.facebook;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.facebook.internal.InMemoryGraph;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
	public interface b {
		void a(j response);
	}

	public interface c {
		void a(JSONArray users, j response);
	}

	private final AccessToken accessToken;
	private final String graphPath;
	private final boolean post;
	private final JSONObject graphObject;
	private final Bitmap picture;
	private final b callback;
	private Bundle parameters = new Bundle();

	private GraphRequest(AccessToken accessToken, String graphPath, boolean post, JSONObject graphObject, Bitmap picture, b callback) {
		this.accessToken = accessToken;
		this.graphPath = graphPath;
		this.post = post;
		this.graphObject = graphObject;
		this.picture = picture;
		this.callback = callback;
	}

	// GET me/friends
	public static GraphRequest a(AccessToken accessToken, c callback) {
		return new GraphRequest(accessToken, "me/friends", false, null, null,
				response -> callback.a(response.a() == null ? response.body.optJSONArray("data") : null, response));
	}

	// GET graphPath
	public static GraphRequest a(AccessToken accessToken, String graphPath, b callback) {
		return new GraphRequest(accessToken, graphPath, false, null, null, callback);
	}

	// POST graphObject and the parameters to graphPath
	public static GraphRequest a(AccessToken accessToken, String graphPath, JSONObject graphObject, b callback) {
		return new GraphRequest(accessToken, graphPath, true, graphObject, null, callback);
	}

	// POST a photo, its caption and the parameters to graphPath
	public static GraphRequest a(AccessToken accessToken, String graphPath, Bitmap image, String caption, Bundle params, b callback) {
		GraphRequest request = new GraphRequest(accessToken, graphPath, true, null, image, callback);
		if (params != null) {
			request.parameters.putAll(params);
		}
		if (caption != null) {
			request.parameters.putString("caption", caption);
		}
		return request;
	}

	public Bundle e() {
		return parameters;
	}

	public void a(Bundle parameters) {
		this.parameters = parameters;
	}

	public void j() {
		j response;
		try {
			if (accessToken.isExpired()) {
				throw new FacebookException("The access token has expired");
			}

			JSONObject posted = null;
			if (post) {
				posted = new JSONObject(graphObject == null ? "{}" : graphObject.toString());
				for (String key : parameters.keySet()) {
					posted.put(key, parameters.get(key));
				}
				if (picture != null) {
					posted.put("picture", picture.getWidth() + "x" + picture.getHeight());
				}
			}
			response = new j(null, InMemoryGraph.answer(accessToken.getToken(), graphPath, parameters, posted));
		}
		catch (FacebookException | JSONException exception) {
			response = new j(new FacebookRequestError(exception.getMessage()), null);
		}
		callback.a(response);
	}
}
