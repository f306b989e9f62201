// Stand-in for the Facebook SDK's access token tracker: told of each change of the current token from construction until stopTracking().
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class AccessTokenTracker {
	static final List<AccessTokenTracker> tracking = new ArrayList<AccessTokenTracker>();

	/**
	 * No initialisation check here, unlike the SDK, which throws.
	 */
	public AccessTokenTracker() {
		tracking.add(this);
	}

	protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

	public void stopTracking() {
		tracking.remove(this);
	}
}
