// Stand-in for the Facebook SDK's game request content and its builder.
package com.facebook.share.model;

import android.os.Bundle;

public final class GameRequestContent extends ShareContent {
	private GameRequestContent(Bundle extras) {
		super(extras);
	}

	public static class Builder {
		private final Bundle extras = new Bundle();

		public Builder setMessage(String message) {
			extras.putString("message", message);
			return this;
		}

		// The comma-separated recipients
		public Builder setTo(String to) {
			extras.putString("to", to);
			return this;
		}

		public GameRequestContent build() {
			return new GameRequestContent(extras);
		}
	}
}
