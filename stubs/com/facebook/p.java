// Stand-in for the Facebook SDK's profile tracker: told of each change of the current profile from construction until b().
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class p {
	static final List<p> tracking = new ArrayList<p>();

	public p() {
		tracking.add(this);
	}

	protected abstract void a(Profile oldProfile, Profile currentProfile);

	public void b() {
		tracking.remove(this);
	}
}
