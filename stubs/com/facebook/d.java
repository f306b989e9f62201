// Stand-in for the Facebook SDK's access token tracker: told of each change of the current token from construction until b().
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class d {
	static final List<d> tracking = new ArrayList<d>();

	public d() {
		tracking.add(this);
	}

	protected abstract void a(AccessToken oldAccessToken, AccessToken currentAccessToken);

	public void b() {
		tracking.remove(this);
	}
}
