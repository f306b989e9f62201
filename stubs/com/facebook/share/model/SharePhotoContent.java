// Stand-in for the Facebook SDK's photo content and its builder.
package com.facebook.share.model;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.List;

public final class SharePhotoContent extends ShareContent {
	private final List<SharePhoto> photos;

	private SharePhotoContent(List<SharePhoto> photos) {
		super(new Bundle());
		this.photos = photos;
	}

	// Throws when a photo has no bitmap
	@Override
	public Bundle extras() {
		ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
		for (SharePhoto photo : photos) {
			if (photo.bitmap == null) {
				throw new FacebookException("A photo to share has no bitmap");
			}
			bitmaps.add(photo.bitmap);
		}

		Bundle extras = new Bundle();
		extras.putParcelableArrayList("photos", bitmaps);
		return extras;
	}

	public static class Builder {
		private final List<SharePhoto> photos = new ArrayList<SharePhoto>();

		/**
		 * Unlike the Facebook SDK, which skips a null photo, this stub adds it as given.
		 */
		public Builder addPhoto(SharePhoto photo) {
			photos.add(photo);
			return this;
		}

		public SharePhotoContent build() {
			return new SharePhotoContent(new ArrayList<SharePhoto>(photos));
		}
	}
}
