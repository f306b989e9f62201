// Stand-in for the Facebook SDK's link content and its builder.
package com.facebook.share.model;

import android.net.Uri;
import android.os.Bundle;

public final class ShareLinkContent extends ShareContent {
	private ShareLinkContent(Bundle extras) {
		super(extras);
	}

	public static class Builder {
		private final Bundle extras = new Bundle();

		public Builder setContentUrl(Uri link) {
			extras.putParcelable("link", link);
			return this;
		}

		public ShareLinkContent build() {
			return new ShareLinkContent(extras);
		}
	}
}
