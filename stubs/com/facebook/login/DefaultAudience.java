// Stand-in for the Facebook SDK's default audience of what is published.
package com.facebook.login;

/**
 * The SDK also has NONE; this stub does not.
 */
public enum DefaultAudience {
	FRIENDS,
	ONLY_ME,
	EVERYONE
}
