// Stand-in for the Facebook SDK's app invite content and its builder.
package com.facebook.share.model;

import android.os.Bundle;

public final class AppInviteContent extends ShareContent {
	private AppInviteContent(Bundle extras) {
		super(extras);
	}

	public static class Builder {
		private final Bundle extras = new Bundle();

		public Builder setApplinkUrl(String appLinkUrl) {
			extras.putString("app_link_url", appLinkUrl);
			return this;
		}

		public Builder setPreviewImageUrl(String previewImageUrl) {
			extras.putString("preview_image_url", previewImageUrl);
			return this;
		}

		public AppInviteContent build() {
			return new AppInviteContent(extras);
		}
	}
}
