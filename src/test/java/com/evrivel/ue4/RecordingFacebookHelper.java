/*
 * Subclasses FacebookHelper so that every completion and change callback becomes a string in
 * calls, such as "OnLogoutComplete[8, true]", which callers compare in full or through last().
 * Screens that the helper starts are never run; Robolectric's shadow queues their intents, and
 * answerScreen takes the next one and feeds a chosen result back through OnActivityResult. Callers
 * must trigger one job that starts a screen, then call answerScreen once for it.
 */
package com.evrivel.ue4;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

// Plays the engine's part for the example and the tests: records (and, if asked, prints) each
// native callback, and answers the screens that the helper starts as GameActivity would.
public class RecordingFacebookHelper extends FacebookHelper {
	/**
	 * Grows for as long as the helper lives; tests clear it themselves to look at one job alone.
	 */
	public final List<String> calls = new ArrayList<String>();
	private final GameActivity activity;
	private final boolean print;

	public RecordingFacebookHelper(GameActivity activity, boolean print) {
		// The Logger here writes through android.util.Log.
		super(activity, new Logger());
		this.activity = activity;
		this.print = print;
	}

	// Answers the screen started last through OnActivityResult; returns the Intent that started it
	public Intent answerScreen(int resultCode, Intent data) {
		// Takes the oldest queued screen off the shadow; with none queued this is null and the
		// next line throws.
		ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		// Its boolean result is ignored, because callers check the recorded callbacks instead.
		OnActivityResult(screen.requestCode, resultCode, data);
		return screen.intent;
	}

	public String last() {
		// Null when nothing has been recorded yet.
		return calls.isEmpty() ? null : calls.get(calls.size() - 1);
	}

	private void record(String name, Object... values) {
		// deepToString also expands array arguments, so the user ids of OnQueryUserInfoComplete
		// show as "[user1]" inside the list, and a null argument shows as "null".
		String call = name + Arrays.deepToString(values);
		calls.add(call);
		if (print) {
			System.out.println(call);
		}
	}

	/**
	 * Each override records its callback under its name without the nativeFacebook prefix, with
	 * the arguments in declared order, so expected strings follow the signature.
	 */
	@Override
	public void nativeFacebookOnAccessTokenChange(String newAccessTokenValue) {
		record("OnAccessTokenChange", newAccessTokenValue);
	}

	@Override
	public void nativeFacebookOnProfileChange(String newProfileID) {
		record("OnProfileChange", newProfileID);
	}

	@Override
	public void nativeFacebookOnLoginComplete(int requestId, boolean success, String accessToken, String facebookUserId, String userName, String errorMessage) {
		record("OnLoginComplete", requestId, success, accessToken, facebookUserId, userName, errorMessage);
	}

	@Override
	public void nativeFacebookOnLogoutComplete(int requestId, boolean success) {
		record("OnLogoutComplete", requestId, success);
	}

	@Override
	public void nativeFacebookOnQueryUserInfoComplete(int requestId, boolean success, String[] userIDs, String userInfo, String errorMessage) {
		record("OnQueryUserInfoComplete", requestId, success, userIDs, userInfo, errorMessage);
	}

	@Override
	public void nativeFacebookOnRequestNewReadPermissionsComplete(int requestId, boolean bSuccess) {
		record("OnRequestNewReadPermissionsComplete", requestId, bSuccess);
	}

	@Override
	public void nativeFacebookOnRequestNewPublishPermissionsComplete(int requestId, boolean success) {
		record("OnRequestNewPublishPermissionsComplete", requestId, success);
	}

	@Override
	public void nativeFacebookOnSharePostComplete(int requestId, boolean success) {
		record("OnSharePostComplete", requestId, success);
	}

	@Override
	public void nativeFacebookOnShareLinkContentComplete(int requestId, boolean success) {
		record("OnShareLinkContentComplete", requestId, success);
	}

	@Override
	public void nativeFacebookOnSharePhotoContentComplete(int requestId, boolean success) {
		record("OnSharePhotoContentComplete", requestId, success);
	}

	@Override
	public void nativeFacebookOnAppInviteComplete(int requestId, boolean success) {
		record("OnAppInviteComplete", requestId, success);
	}

	@Override
	public void nativeFacebookOnReadFriendsComplete(int requestId, boolean success, String result, String errorMsg) {
		record("OnReadFriendsComplete", requestId, success, result, errorMsg);
	}

	@Override
	public void nativeFacebookOnSendInviteComplete(int requestId, boolean success, String session, String errorMsg) {
		record("OnSendInviteComplete", requestId, success, session, errorMsg);
	}

	@Override
	public void nativeFacebookOnFlushLeaderboardsComplete(int requestId, boolean success) {
		record("OnFlushLeaderboardsComplete", requestId, success);
	}

	@Override
	public void nativeFacebookOnWriteAchievementsComplete(int requestId, boolean success) {
		record("OnWriteAchievementsComplete", requestId, success);
	}

	@Override
	public void nativeFacebookOnOpenGraphPostComplete(int requestId, boolean success) {
		record("OnOpenGraphPostComplete", requestId, success);
	}
}
