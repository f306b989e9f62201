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

	public static AccessToken a() {
		return current;
	}

	// Makes the token current and tells every tracking d
	public static void a(AccessToken token) {
		AccessToken old = current;
		current = token;
		for (d tracker : d.tracking) {
			tracker.a(old, token);
		}
	}

	public boolean n() {
		return !new Date().before(expires);
	}

	public String d() {
		return token;
	}

	public String m() {
		return userId;
	}

	public Set<String> g() {
		return permissions;
	}
}
