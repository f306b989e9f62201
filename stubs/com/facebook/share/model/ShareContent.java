// Stand-in for the Facebook SDK's shared content: what a dialog gives its screen.
package com.facebook.share.model;

import android.os.Bundle;

public abstract class ShareContent {
	private final Bundle extras;

	ShareContent(Bundle extras) {
		this.extras = new Bundle(extras);
	}

	// The extras of the dialog's screen
	public Bundle extras() {
		return new Bundle(extras);
	}
}
