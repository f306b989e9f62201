// Stand-in for the Facebook SDK's access token, and the current one that the trackers watch.
package com.facebook;

import java.util.Date;
import java.util.Set;

public final class AccessToken {
	private static AccessToken current;

	private final String token;
	private final String userId;
	private final Set<String> permissions;
	private final Date expires;

	public AccessToken(String token, String userId, Set<String> permissions, Date expires) {
		this.token = token;
		this.userId = userId;
		this.permissions = permissions;
		this.expires = expires;
	}

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	// Makes the token current and tells every tracking AccessTokenTracker
	public static void setCurrentAccessToken(AccessToken token) {
		AccessToken old = current;
		current = token;
		for (AccessTokenTracker tracker : AccessTokenTracker.tracking) {
			tracker.onCurrentAccessTokenChanged(old, token);
		}
	}

	public boolean isExpired() {
		return !new Date().before(expires);
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public Set<String> getPermissions() {
		return permissions;
	}
}
