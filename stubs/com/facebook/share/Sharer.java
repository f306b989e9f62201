// Stand-in for the Facebook SDK's sharer and its share result.
package com.facebook.share;

public interface Sharer {
	/**
	 * Has no post id, unlike the SDK's result.
	 */
	class Result {
	}
}
