// Stand-in for the Facebook SDK's Graph request: runs against the in-memory graph, at once, on the caller's thread.
package com.facebook;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.facebook.internal.InMemoryGraph;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	public interface GraphJSONArrayCallback {
		void onCompleted(JSONArray users, GraphResponse response);
	}

	private final AccessToken accessToken;
	private final String graphPath;
	private final boolean post;
	private final JSONObject graphObject;
	private final Bitmap picture;
	private final Callback callback;
	private Bundle parameters = new Bundle();

	private GraphRequest(AccessToken accessToken, String graphPath, boolean post, JSONObject graphObject, Bitmap picture, Callback callback) {
		this.accessToken = accessToken;
		this.graphPath = graphPath;
		this.post = post;
		this.graphObject = graphObject;
		this.picture = picture;
		this.callback = callback;
	}

	// GET me/friends
	public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
		return new GraphRequest(accessToken, "me/friends", false, null, null,
				response -> callback.onCompleted(response.getError() == null ? response.body.optJSONArray("data") : null, response));
	}

	// GET graphPath
	public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
		return new GraphRequest(accessToken, graphPath, false, null, null, callback);
	}

	// POST graphObject and the parameters to graphPath
	public static GraphRequest newPostRequest(AccessToken accessToken, String graphPath, JSONObject graphObject, Callback callback) {
		return new GraphRequest(accessToken, graphPath, true, graphObject, null, callback);
	}

	// POST a photo, its caption and the parameters to graphPath
	public static GraphRequest newUploadPhotoRequest(AccessToken accessToken, String graphPath, Bitmap image, String caption, Bundle params, Callback callback) {
		GraphRequest request = new GraphRequest(accessToken, graphPath, true, null, image, callback);
		if (params != null) {
			request.parameters.putAll(params);
		}
		if (caption != null) {
			request.parameters.putString("caption", caption);
		}
		return request;
	}

	public Bundle getParameters() {
		return parameters;
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	/**
	 * Returns nothing in this stub, while the SDK's executeAsync returns a GraphRequestAsyncTask.
	 */
	public void executeAsync() {
		GraphResponse response;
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
					// Only the bitmap's size is stored under "picture", while the SDK sends the
					// image itself under that parameter.
					posted.put("picture", picture.getWidth() + "x" + picture.getHeight());
				}
			}
			response = new GraphResponse(null, InMemoryGraph.answer(accessToken.getToken(), graphPath, parameters, posted));
		}
		catch (FacebookException | JSONException exception) {
			response = new GraphResponse(new FacebookRequestError(exception.getMessage()), null);
		}
		callback.onCompleted(response);
	}
}
