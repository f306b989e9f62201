// Stand-in for the Facebook servers: the Graph API in memory, holding the users that signed in, their tokens and what was posted.
package com.facebook.internal;

import android.os.Bundle;

import com.facebook.FacebookException;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InMemoryGraph {
	private static final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
	private static final Map<String, Set<String>> grantedPermissions = new HashMap<String, Set<String>>();
	private static final Map<String, String> tokenUsers = new HashMap<String, String>();
	// "<node>/<edge>" -> the objects posted to it
	private static final Map<String, JSONArray> edges = new HashMap<String, JSONArray>();
	private static int lastId = 0;

	// Records a sign-in with a new token; returns every permission the user has now granted
	public static Set<String> signIn(String userId, String name, String accessToken, Collection<String> requested) {
		try {
			users.put(userId, new JSONObject().put("id", userId).put("name", name));
		}
		catch (JSONException exception) {
			throw new FacebookException(exception.getMessage());
		}
		Set<String> granted = grantedPermissions.computeIfAbsent(userId, id -> new HashSet<String>());
		granted.addAll(requested);
		tokenUsers.put(accessToken, userId);
		return new HashSet<String>(granted);
	}

	// Answers a GET of graphPath, or a POST when posted is not null; throws for an error response
	public static JSONObject answer(String accessToken, String graphPath, Bundle parameters, JSONObject posted) {
		String me = tokenUsers.get(accessToken);
		if (me == null) {
			throw new FacebookException("Invalid OAuth access token");
		}

		String[] path = graphPath.replaceFirst("^/", "").split("/", 2);
		String node = path[0].equals("me") ? me : path[0];
		if (!users.containsKey(node)) {
			throw new FacebookException("Unknown node: " + node);
		}

		try {
			if (path.length == 1) {
				if (posted != null) {
					throw new FacebookException("Nothing can be posted to a node itself: " + node);
				}
				return cut(users.get(node), parameters.getString("fields"));
			}

			String edge = node + "/" + path[1];
			if (posted != null) {
				edges.computeIfAbsent(edge, key -> new JSONArray()).put(posted);
				return new JSONObject().put("id", String.valueOf(++lastId));
			}

			if (!path[1].equals("friends")) {
				return new JSONObject().put("data", edges.getOrDefault(edge, new JSONArray()));
			}

			// The other users that signed in
			JSONArray data = new JSONArray();
			int limit = parameters.getInt("limit", Integer.MAX_VALUE);
			// The Graph API's me/friends lists only friends who also use the app; here every other
			// signed-in user is listed.
			for (JSONObject user : users.values()) {
				if (data.length() < limit && !user.getString("id").equals(node)) {
					data.put(cut(user, parameters.getString("fields")));
				}
			}
			return new JSONObject().put("data", data);
		}
		catch (JSONException exception) {
			throw new FacebookException(exception.getMessage());
		}
	}

	// A copy of the node, cut to the comma-separated fields when they are given
	private static JSONObject cut(JSONObject node, String fields) throws JSONException {
		if (fields == null) {
			return new JSONObject(node.toString());
		}

		JSONObject result = new JSONObject();
		for (String field : fields.split(",")) {
			String name = field.trim();
			if (node.has(name)) {
				result.put(name, node.get(name));
			}
		}
		return result;
	}
}
