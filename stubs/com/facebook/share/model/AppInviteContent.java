// Stand-in for the Facebook SDK's app invite content and its builder.
package com.facebook.share.model;

import android.os.Bundle;

public final class AppInviteContent extends ShareContent {
	private AppInviteContent(Bundle extras) {
		super(extras);
	}

	public static class a {
		private final Bundle extras = new Bundle();

		public a a(String appLinkUrl) {
			extras.putString("app_link_url", appLinkUrl);
			return this;
		}

		public a b(String previewImageUrl) {
			extras.putString("preview_image_url", previewImageUrl);
			return this;
		}

		public AppInviteContent a() {
			return new AppInviteContent(extras);
		}
	}
}
