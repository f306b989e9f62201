// Stand-in for the Facebook SDK's profile, and the current one that the trackers watch.
package com.facebook;

public final class Profile {
	private static Profile current;

	private final String id;

	public Profile(String id) {
		this.id = id;
	}

	// Makes the profile current and tells every tracking ProfileTracker
	public static void setCurrent(Profile profile) {
		Profile old = current;
		current = profile;
		for (ProfileTracker tracker : ProfileTracker.tracking) {
			tracker.onCurrentProfileChanged(old, profile);
		}
	}

	public String getId() {
		return id;
	}
}
