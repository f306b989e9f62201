/*
 * Each test builds a new GameActivity and helper in setUp, drives one job through the helper's
 * public methods, answers any screen it started with a chosen result code and Intent, and then
 * checks the recorded callback strings or what the in-memory graph stored. Sign-in runs through
 * the same screen path as the engine: FacebookLogin starts a screen, answerScreen returns a
 * user_id and name, and from then on the graph knows that token. Posting jobs are checked by
 * reading the edge back with the signed-in token. Both screenStarted and answerScreen use up one
 * queued started screen, so a test must not check the same screen twice.
 */
package com.evrivel.ue4;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.internal.InMemoryGraph;
import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Drives FacebookHelper as the engine does and checks the native callbacks. The SDK stand-in keeps
// its state for the whole run, so each test signs in a user of its own.
@RunWith(RobolectricTestRunner.class)
public class FacebookHelperTest {
	/**
	 * Raised in setUp, so the first test gets "user1", the next "user2", and so on; no two tests
	 * share an id while this counter keeps its value.
	 */
	private static int users = 0;

	private GameActivity activity;
	private RecordingFacebookHelper helper;
	private String userId;

	@Before
	public void setUp() {
		// Clears any token left current by an earlier test before the new helper is configured, so
		// tests start signed out.
		LoginManager.getInstance().logOut();
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		helper = new RecordingFacebookHelper(activity, false);
		helper.ConfigureFacebookService();
		userId = "user" + (++users);
	}

	/**
	 * The screen's answer for a sign-in or permission request; the name "Name of <id>" is what the
	 * tests later expect in callbacks and graph nodes.
	 */
	private Intent account(String id) {
		return new Intent().putExtra("user_id", id).putExtra("name", "Name of " + id);
	}

	// Signs the user in afresh and forgets the callbacks of that; returns the new token
	private String signIn(String id) {
		// Without this, a valid token still held would let FacebookLogin complete without a screen
		// (see loginWithHeldTokenSkipsTheScreen), and answerScreen would then find no screen to
		// answer.
		LoginManager.getInstance().logOut();
		helper.FacebookLogin(1, "public_profile");
		helper.answerScreen(Activity.RESULT_OK, account(id));
		// Drops the sign-in's callbacks so that assertions on calls or last() see only the test's
		// own job.
		helper.calls.clear();
		return helper.FacebookGetCurrentAccessToken();
	}

	/**
	 * The graph never signed this token in, so it is unknown there; a negative millisFromNow makes
	 * it already expired, because isExpired is true once now is not before the expiry.
	 */
	private AccessToken token(String token, long millisFromNow) {
		return new AccessToken(token, userId, new HashSet<String>(), new Date(System.currentTimeMillis() + millisFromNow));
	}

	/**
	 * Removes the next queued started screen, so a second call for the same screen gives false.
	 */
	private boolean screenStarted() {
		return shadowOf(activity).getNextStartedActivityForResult() != null;
	}

	// What the signed-in user's jobs posted to the graph path
	private JSONArray posted(String path) throws Exception {
		// A GET of an edge with no fields gives {"data": [...]}, holding what was posted to it in
		// order; this needs the signed-in token.
		return InMemoryGraph.answer(helper.FacebookGetCurrentAccessToken(), path, new Bundle(), null).getJSONArray("data");
	}

	@Test
	public void setUpConfigureAndDestroy() {
		RecordingFacebookHelper fresh = new RecordingFacebookHelper(activity, false);
		assertTrue(fresh.IsFacebookSetup());
		// A helper that was never configured has registered no screen handlers, so it reports the
		// result as not handled.
		assertFalse(fresh.OnActivityResult(1, Activity.RESULT_OK, null));

		fresh.ConfigureFacebookService();
		fresh.FacebookShareLinkContent(2, "");
		// Once configured, the helper handles a result for the request code that its own share
		// dialog was started with.
		assertTrue(fresh.OnActivityResult(shadowOf(activity).getNextStartedActivityForResult().requestCode, Activity.RESULT_OK, null));

		signIn(userId);
		// After onDestroy the permission request still completes, but the exact single-entry list
		// shows that no OnAccessTokenChange or OnProfileChange is forwarded any more; compare
		// readPermissionsGrantedAtOnceOrThroughTheScreen, where both are recorded.
		helper.onDestroy();
		helper.FacebookRequestNewReadPermissions(3, "email");
		helper.answerScreen(Activity.RESULT_OK, account(userId));
		assertEquals(Collections.singletonList("OnRequestNewReadPermissionsComplete[3, true]"), helper.calls);
	}

	@Test
	public void loginAnsweredOkCompletesWithTokenUserAndName() {
		helper.FacebookLogin(7, "public_profile");
		Intent screen = helper.answerScreen(Activity.RESULT_OK, account(userId));

		String token = helper.FacebookGetCurrentAccessToken();
		// The comma-separated permission string reaches the screen as a list.
		assertEquals(Arrays.asList("public_profile"), screen.getStringArrayListExtra("permissions"));
		// No change notice during a sign-in
		assertEquals(Collections.singletonList("OnLoginComplete[7, true, " + token + ", " + userId + ", Name of " + userId + ", ]"), helper.calls);
	}

	@Test
	public void loginCancelAndErrorFail() {
		helper.FacebookLogin(2, "public_profile");
		helper.answerScreen(Activity.RESULT_CANCELED, null);
		// A cancel reports empty token, user and name, with the cancel text as the error.
		assertEquals("OnLoginComplete[2, false, , , , Facebook Login Cancel]", helper.last());

		helper.FacebookLogin(3, "public_profile");
		// RESULT_OK with no user_id in the Intent counts as an error, not a success.
		helper.answerScreen(Activity.RESULT_OK, new Intent());
		assertTrue(helper.last().startsWith("OnLoginComplete[3, false, , , , Facebook Login Error: "));
	}

	@Test
	public void loginWithHeldTokenSkipsTheScreen() {
		String token = signIn(userId);
		helper.FacebookLogin(4, "public_profile");
		assertFalse(screenStarted());
		assertEquals("OnLoginComplete[4, true, " + token + ", " + userId + ", Name of " + userId + ", ]", helper.last());
	}

	@Test
	public void loginWithUnknownOrExpiredTokenStartsTheScreen() {
		// A token that is not expired but unknown to the graph is dropped: the getter gives "" and
		// the screen is started.
		AccessToken.setCurrentAccessToken(token("forged", 60000));
		helper.FacebookLogin(5, "public_profile");
		assertEquals("", helper.FacebookGetCurrentAccessToken());
		assertTrue(screenStarted());

		// An expired token also leads to the screen, and neither case completes the login.
		AccessToken.setCurrentAccessToken(token("expired", -60000));
		helper.FacebookLogin(6, "public_profile");
		assertTrue(screenStarted());
		assertTrue(helper.calls.stream().noneMatch(call -> call.startsWith("OnLoginComplete")));
	}

	@Test
	public void loginWhoseUserHasNoIdStartsTheScreenAgain() {
		helper.FacebookLogin(12, "public_profile");
		// An answer with an empty user id is not taken as a sign-in: the token stays empty and the
		// screen is started again.
		helper.answerScreen(Activity.RESULT_OK, account(""));
		assertEquals("", helper.FacebookGetCurrentAccessToken());
		assertTrue(screenStarted());
		assertTrue(helper.calls.stream().noneMatch(call -> call.startsWith("OnLoginComplete")));
	}

	@Test
	public void logoutClearsTokenAndUser() {
		signIn(userId);
		assertTrue(helper.FacebookLogout(8));
		assertEquals("OnLogoutComplete[8, true]", helper.last());
		assertEquals("", helper.FacebookGetCurrentAccessToken());
		assertEquals("", helper.FacebookGetCurrentUserID());
	}

	@Test
	public void gettersGiveTheSignedInTokenAndUser() {
		signIn(userId);
		assertEquals(AccessToken.getCurrentAccessToken().getToken(), helper.FacebookGetCurrentAccessToken());
		assertEquals(userId, helper.FacebookGetCurrentUserID());
	}

	@Test
	public void readPermissionsGrantedAtOnceOrThroughTheScreen() {
		signIn(userId);
		helper.FacebookRequestNewReadPermissions(9, "public_profile");
		// public_profile is already granted by signIn, so the request completes at once with no
		// screen.
		assertFalse(screenStarted());
		assertEquals("OnRequestNewReadPermissionsComplete[9, true]", helper.last());

		helper.calls.clear();
		helper.FacebookRequestNewReadPermissions(10, "email,user_friends");
		helper.answerScreen(Activity.RESULT_OK, account(userId));
		assertTrue(AccessToken.getCurrentAccessToken().getPermissions().containsAll(Arrays.asList("public_profile", "email", "user_friends")));
		// New permissions give a new token, so both change notices come before the completion, in
		// this order.
		assertEquals(Arrays.asList("OnAccessTokenChange[" + AccessToken.getCurrentAccessToken().getToken() + "]", "OnProfileChange[" + userId + "]",
				"OnRequestNewReadPermissionsComplete[10, true]"), helper.calls);
	}

	@Test
	public void publishPermissionsCarryTheAudience() {
		signIn(userId);
		// Display names of the audience and the values the screen receives in default_audience.
		String[][] audiences = { { "Only Me", "ONLY_ME" }, { "Everyone", "EVERYONE" }, { "Friends", "FRIENDS" } };
		for (String[] audience : audiences) {
			helper.FacebookRequestNewPublishPermissions(11, "publish_actions", audience[0]);
			// Cancelling each screen both uses it up and gives a false completion, so every pass
			// of the loop starts clean.
			assertEquals(audience[1], helper.answerScreen(Activity.RESULT_CANCELED, null).getStringExtra("default_audience"));
			assertEquals("OnRequestNewPublishPermissionsComplete[11, false]", helper.last());
		}

		helper.FacebookRequestNewPublishPermissions(12, "publish_actions", "Everyone");
		helper.answerScreen(Activity.RESULT_OK, account(userId));
		assertEquals("OnRequestNewPublishPermissionsComplete[12, true]", helper.last());
	}

	@Test
	public void queryUserInfoGivesTheRawNodeOrTheError() {
		signIn(userId);
		assertTrue(helper.FacebookQueryUserInfo(13, new String[] { userId }));
		// On success the callback carries the node's raw JSON and an empty error.
		assertEquals("OnQueryUserInfoComplete[13, true, [" + userId + "], {\"id\":\"" + userId + "\",\"name\":\"Name of " + userId + "\"}, ]", helper.last());

		helper.FacebookQueryUserInfo(14, new String[] { "nobody" });
		// An unknown id fails with the graph's error text and no user info.
		assertEquals("OnQueryUserInfoComplete[14, false, [nobody], , Unknown node: nobody]", helper.last());

		// An empty id list is refused at once.
		assertFalse(helper.FacebookQueryUserInfo(15, new String[0]));
	}

	@Test
	public void sharePostGoesToFeedOrPhotos() throws Exception {
		signIn(userId);
		// With no bitmap the post goes to me/feed with its message and tags; with a bitmap it goes
		// to me/photos instead.
		helper.FacebookSharePost(16, "Level done", "tag1,tag2", null, 0, 0);
		assertEquals("OnSharePostComplete[16, true]", helper.last());
		JSONObject post = posted("me/feed").getJSONObject(0);
		assertEquals("Level done", post.getString("message"));
		assertEquals("tag1,tag2", post.getString("tags"));

		helper.FacebookSharePost(17, "Look", "", Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888), 0, 0);
		assertEquals("OnSharePostComplete[17, true]", helper.last());
		assertEquals("Look", posted("me/photos").getJSONObject(0).getString("message"));
	}

	@Test
	public void shareLinkDialog() {
		helper.FacebookShareLinkContent(18, "https://example.org/game");
		// The link reaches the dialog as a parcelable, so it is compared through toString.
		assertEquals("https://example.org/game", helper.answerScreen(Activity.RESULT_OK, null).getParcelableExtra("link").toString());
		assertEquals("OnShareLinkContentComplete[18, true]", helper.last());

		// An empty link still opens the dialog; only the cancel makes this fail.
		helper.FacebookShareLinkContent(19, "");
		helper.answerScreen(Activity.RESULT_CANCELED, null);
		assertEquals("OnShareLinkContentComplete[19, false]", helper.last());
	}

	@Test
	public void sharePhotoDialog() {
		helper.FacebookSharePhotoContent(20, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), 0, 0);
		assertEquals(1, helper.answerScreen(Activity.RESULT_OK, null).getParcelableArrayListExtra("photos").size());
		assertEquals("OnSharePhotoContentComplete[20, true]", helper.last());

		helper.FacebookSharePhotoContent(21, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), 0, 0);
		helper.answerScreen(Activity.RESULT_CANCELED, null);
		assertEquals("OnSharePhotoContentComplete[21, false]", helper.last());

		// A null bitmap is refused before any screen is started.
		assertFalse(helper.FacebookSharePhotoContent(22, null, 0, 0));
		assertFalse(screenStarted());
	}

	@Test
	public void appInviteDialog() {
		assertTrue(helper.AppInvite(23, "https://example.org/app", "https://example.org/preview.png"));
		assertEquals("https://example.org/preview.png", helper.answerScreen(Activity.RESULT_OK, null).getStringExtra("preview_image_url"));
		assertEquals("OnAppInviteComplete[23, true]", helper.last());

		// An empty preview URL still opens the dialog.
		helper.AppInvite(24, "https://example.org/app", "");
		helper.answerScreen(Activity.RESULT_CANCELED, null);
		assertEquals("OnAppInviteComplete[24, false]", helper.last());
	}

	@Test
	public void readFriendsFindsAnotherUser() {
		String friend = "friendOf" + userId;
		// Signing in a second user first gives the graph someone else to list as a friend, because
		// me/friends lists every other signed-in user.
		signIn(friend);
		signIn(userId);
		assertTrue(helper.FacebookReadFriends(25, "id,name"));
		assertTrue(helper.last().startsWith("OnReadFriendsComplete[25, true, {\"friends\":["));
		assertTrue(helper.last().contains("{\"id\":\"" + friend + "\",\"name\":\"Name of " + friend + "\"}"));
	}

	@Test
	public void sendInviteReportsTheRecipients() {
		signIn(userId);
		helper.FacebookSendInvite(26, "Join me", "a,b");
		assertEquals("Join me", helper.answerScreen(Activity.RESULT_OK, null).getStringExtra("message"));
		// Success reports the recipient string as given, with an empty error; a cancel reports no
		// recipients and the cancel text.
		assertEquals("OnSendInviteComplete[26, true, a,b, ]", helper.last());

		helper.FacebookSendInvite(27, "Join me", "a,b");
		helper.answerScreen(Activity.RESULT_CANCELED, null);
		assertEquals("OnSendInviteComplete[27, false, , Send Invite Cancel]", helper.last());
	}

	@Test
	public void flushLeaderboardsPostsTheScore() throws Exception {
		signIn(userId);
		helper.FacebookFlushLeaderboards(28, 4200);
		assertEquals("OnFlushLeaderboardsComplete[28, true]", helper.last());
		JSONObject score = posted("me/scores").getJSONObject(0);
		assertEquals(4200, score.getInt("score"));
		// The flag is stored as the string "true", not as a boolean.
		assertEquals("true", score.getString("fb:explicitly_shared"));
	}

	@Test
	public void writeAchievementsPostsTheData() throws Exception {
		signIn(userId);
		helper.FacebookWriteAchievements(29, "{\"achievement\":\"first_win\"}");
		assertEquals("OnWriteAchievementsComplete[29, true]", helper.last());
		JSONObject achievement = posted("me/achievements").getJSONObject(0);
		// The achievement data is stored whole, as one string under "achievement".
		assertEquals("{\"achievement\":\"first_win\"}", achievement.getString("achievement"));
		assertEquals("true", achievement.getString("fb:explicitly_shared"));
	}

	@Test
	public void openGraphPostSendsTheParameters() throws Exception {
		signIn(userId);
		// Names and values are paired by index, and the explicit "false" overrides the flag that
		// the final argument would set.
		helper.FacebookOpenGraphPost(30, "me/game:beat", new String[] { "level", "fb:explicitly_shared" }, new String[] { "3", "false" }, true);
		assertEquals("OnOpenGraphPostComplete[30, true]", helper.last());
		// A name with no matching value is left out, and the leading slash is dropped by the
		// graph, so this post reaches the same edge as index 1.
		helper.FacebookOpenGraphPost(31, "/me/game:beat", new String[] { "level" }, new String[0], true);
		assertEquals("OnOpenGraphPostComplete[31, true]", helper.last());

		JSONArray posts = posted("me/game:beat");
		assertEquals("3", posts.getJSONObject(0).getString("level"));
		assertEquals("false", posts.getJSONObject(0).getString("fb:explicitly_shared"));
		assertFalse(posts.getJSONObject(1).has("level"));
		assertEquals("true", posts.getJSONObject(1).getString("fb:explicitly_shared"));

		// An unknown node makes the graph fail, so the completion is false.
		helper.FacebookOpenGraphPost(32, "nobody/game:beat", new String[0], new String[0], false);
		assertEquals("OnOpenGraphPostComplete[32, false]", helper.last());
	}

	@Test
	public void jobsNeedingATokenFailWhileSignedOut() {
		// setUp left no one signed in, so every token job returns false without starting a screen
		// or calling back.
		assertFalse(helper.FacebookQueryUserInfo(33, new String[] { "someone" }));
		assertFalse(helper.FacebookSharePost(33, "m", "", null, 0, 0));
		assertFalse(helper.FacebookReadFriends(33, ""));
		assertFalse(helper.FacebookSendInvite(33, "m", "a"));
		assertFalse(helper.FacebookFlushLeaderboards(33, 1));
		assertFalse(helper.FacebookWriteAchievements(33, "{}"));
		assertFalse(helper.FacebookOpenGraphPost(33, "me/game:beat", new String[0], new String[0], true));
		assertFalse(screenStarted());
		assertTrue(helper.calls.isEmpty());
	}

	@Test
	public void changesOutsideSignInAreForwarded() {
		AccessToken.setCurrentAccessToken(token("changed", 60000));
		// A profile with a null id is forwarded as "", since the recorder would print "null" for a
		// null argument.
		Profile.setCurrent(new Profile(null));
		LoginManager.getInstance().logOut();
		// The exact list shows that the logOut adds no further callback.
		assertEquals(Arrays.asList("OnAccessTokenChange[changed]", "OnProfileChange[]"), helper.calls);
	}
}
