// Stand-in for the Facebook SDK's profile tracker: told of each change of the current profile from construction until stopTracking().
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTracker {
	static final List<ProfileTracker> tracking = new ArrayList<ProfileTracker>();

	/**
	 * No initialisation check here, unlike the SDK, which throws.
	 */
	public ProfileTracker() {
		tracking.add(this);
	}

	protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

	public void stopTracking() {
		tracking.remove(this);
	}
}
