/*
 * Bridges a native game layer to the Facebook Android SDK for login, logout, permission requests,
 * Graph queries and posts, and share and invite dialogs. Each public request method stores the
 * caller's requestId in a shared field, checks that the SDK is ready and usually that a current
 * unexpired access token exists, then starts an SDK login, dialog or asynchronous Graph request.
 * Results come back through SDK callbacks, which report to the native side through the native
 * methods declared at the end, using the requestId field as it stands when the callback runs. The
 * constructor starts SDK initialization, ConfigureFacebookService must then create the callback
 * manager and trackers, the host activity must forward its activity results to OnActivityResult so
 * login and dialog callbacks fire, and onDestroy stops the trackers. The boolean these request
 * methods return means "started", not "succeeded".
 */
package com.evrivel.ue4;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.internal.Utility;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds one requestId slot and one pending-login state for all operations, so callers are expected
 * to wait for one operation's native completion call before starting the next.
 */
public class FacebookHelper {
	// Pending login state - used to restart the login call when the Graph me request fails
	public boolean loginInProgress = false;
	/**
	 * Id of the most recently started operation; every callback reads this field when it
	 * completes, so a result is tagged with whichever id the latest call stored, not necessarily
	 * the id of the call that launched it.
	 */
	public Integer requestId;
	/**
	 * Comma-delimited permission list from the last FacebookLogin call, kept so a failed Graph me
	 * check can restart the login with the same permissions.
	 */
	public String pendingPermissions;

	/**
	 * Used as the context for SDK initialization and as the host for login and share dialogs.
	 */
	private GameActivity activity;
	private Logger logger;
	/**
	 * Set to true only from the SDK initialization callback and never reset, so it stays false
	 * until that asynchronous callback has run.
	 */
	private boolean setupComplete = false;

	/**
	 * Null until ConfigureFacebookService runs; the login, permission and dialog callbacks are all
	 * registered on this one instance, and OnActivityResult routes activity results through it.
	 */
	public CallbackManager callbackManager;
	/**
	 * Replaced with a new dialog on every FacebookSendInvite call.
	 */
	public GameRequestDialog gameRequestDialog;
	/**
	 * Created in ConfigureFacebookService and stopped in onDestroy; it forwards token changes to
	 * native code except during a login.
	 */
	public AccessTokenTracker accessTokenTracker;
	public ProfileTracker profileTracker;

	/**
	 * Sets requestId to 0 and starts SDK initialization; because setupComplete only turns true
	 * later, from the SDK callback, requests made right after construction fail the setup check
	 * and return false.
	 */
	public FacebookHelper(GameActivity activity, Logger logger) {
		this.activity = activity;
		this.logger = logger;
		this.requestId = 0;

		SetupFacebookService();
	}

	// SDK initialization
	private void SetupFacebookService()
	{
		logger.debug("[FacebookHelper] - FacebookHelper::SetupFacebookService");

		// The callback flips setupComplete; IsFacebookSetup also asks the SDK itself, so both must
		// agree before any request proceeds.
		FacebookSdk.sdkInitialize(activity.getApplicationContext(), new FacebookSdk.InitializeCallback() // Initialize the Facebook SDK
		{
			@Override
			public void onInitialized()
			{
				setupComplete = true;
				logger.debug("[FacebookHelper::SetupFacebookService] - Facebook helper has been setup");
			}
		});
	}
	
	// Configuring Facebook login plugin
	public void ConfigureFacebookService() {
		logger.debug("[FacebookHelper] - FacebookHelper::ConfigureFacebookService");
		
		// Initialize callbacks
		callbackManager = CallbackManager.Factory.create();
		
		// Extend AccessTokenTracker to implement your own logic.
		accessTokenTracker = new AccessTokenTracker()
		{
			// Forwards only non-null tokens, so a logout (token becoming null) is not reported
			// here; while loginInProgress is true the change is suppressed and the login result
			// goes out through nativeFacebookOnLoginComplete instead.
			@Override
			protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken)
			{
				if (currentAccessToken != null && !loginInProgress) {
					logger.debug("[FacebookHelper] - onCurrentAccessTokenChanged");
					nativeFacebookOnAccessTokenChange(currentAccessToken.getToken());
				}
			}
		};

		// Extend ProfileTracker to implement your own logic.
		profileTracker = new ProfileTracker()
		{
			@Override
			protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile)
			{
				// Follows the same suppression rule as the token tracker; a profile with a null id
				// is reported with an empty string so native code never receives null.
				if (currentProfile != null && !loginInProgress) {
					logger.debug("[FacebookHelper] - onCurrentProfileChanged");
					String profileId = currentProfile.getId();
					if (profileId == null){
						profileId = "";
					}
					nativeFacebookOnProfileChange(profileId);
				}
			}
		};
	}

	/**
	 * Both the init callback flag and the SDK's own state must be true; every request method
	 * checks this first and returns false without a native callback when it fails.
	 */
	public boolean IsFacebookSetup() {
		logger.debug("[FacebookHelper] - FacebookHelper::IsFacebookSetup");
		return setupComplete && FacebookSdk.isInitialized();
	}

	// OnActivityResult has to be called from the Activity's onActivityResult
	// returns false if callback manager is not ready
	public boolean OnActivityResult(int requestCode, int resultCode, Intent data) {

		logger.debug("[FacebookHelper] - FacebookHelper::onActivityResult");

		// Without ConfigureFacebookService having run there is no manager to route the result, so
		// the method reports false and no login or dialog callback fires.
		if (callbackManager != null) {
			return callbackManager.onActivityResult(requestCode, resultCode, data);
		}
		else {
			return false;
		}
	}

	// On Destroy
	public void onDestroy() {
		logger.debug("[FacebookHelper] - FacebookHelper::onDestroy");

		// Each tracker is checked separately because they are only created by
		// ConfigureFacebookService, which may not have run.
		if (accessTokenTracker != null) {
			accessTokenTracker.stopTracking();
		}

		if (profileTracker != null) {
			profileTracker.stopTracking();
		}
	}
	
	// Login
	public boolean FacebookLogin(int requestId, String permissions) {

		logger.debug("[FacebookHelper] - FacebookHelper::FacebookLogin");
		
		// Either reuses a current unexpired token and goes straight to the Graph me check, or
		// starts the interactive read-permission login whose callbacks then lead to the same check
		// or to a failure report.
		if (IsFacebookSetup()) {

			try {
				logger.debug("[FacebookHelper] - logInWithReadPermissions");
				this.requestId = requestId;
				// The permissions string is split on commas with TextUtils.split into a set, so
				// "public_profile,email,email" becomes {public_profile, email}; entries are not
				// trimmed, so the caller must pass them without spaces.
				this.pendingPermissions = permissions;
				// Set before either branch so both trackers stay silent until the login outcome
				// has been reported.
				loginInProgress = true;

				AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();

				// An existing valid token skips the login UI entirely; only the Graph me request
				// then decides whether this counts as success.
				if (currentAccessToken != null && !currentAccessToken.isExpired()) {          
					logger.debug("[FacebookHelper] - FacebookLogin - User already logged in");
					AfterLoginGraphMeRequest();
				} 
				else {

					// Registering login callback
					FacebookCallback<LoginResult> fbLoginCallback = new FacebookCallback<LoginResult>() {
						// A successful SDK login is not reported directly; the Graph me request
						// must still confirm the user id before native code is told.
						@Override
						public void onSuccess(LoginResult loginResult) {
							logger.debug("[FacebookHelper] - CallbackManager - Login Success");

							// Facebook Login Success
							AfterLoginGraphMeRequest();
						}

						@Override
						public void onCancel() {
							logger.debug("[FacebookHelper] - CallbackManager - Login Cancel");

							// Facebook Login Cancel
							loginInProgress = false;
							// Cancellation reports failure with empty token, user id and name, and
							// clears loginInProgress first so the trackers resume.
							nativeFacebookOnLoginComplete(FacebookHelper.this.requestId, false, "", "", "", "Facebook Login Cancel");
						}

						@Override
						public void onError(FacebookException exception) {
							logger.debug("[FacebookHelper] - CallbackManager - Login Error");

							// Facebook Login Handling Error Here
							loginInProgress = false;
							// The exception text is appended to the error message so native code
							// can show or log the SDK's reason.
							nativeFacebookOnLoginComplete(FacebookHelper.this.requestId, false, "", "", "", "Facebook Login Error: " + exception.toString());
						}
					};

					// Registers login callbacks to the callback manager
					LoginManager.getInstance().registerCallback(callbackManager, fbLoginCallback);

					// Split the comma delimited list of permissions into a collection of readPermissions
					Set<String> readPermissions = new HashSet<String>(Arrays.asList(TextUtils.split(permissions, ",")));

					// Request Read Permissions
					LoginManager.getInstance().logInWithReadPermissions(activity, readPermissions);
				}

				// True only means the login flow or the Graph me check was started; the actual
				// result arrives through nativeFacebookOnLoginComplete.
				return true;
			}
			catch (Exception e) {
				// loginInProgress and the stored request state were already set above when an
				// exception reaches here.
				logger.debug("[FacebookHelper] - Can't launch login flow");
				return false;
			}
		}
		else {
			logger.debug("[FacebookHelper] - FacebookHelper hasn't been setup correctly");
			return false;
		}
	}

	/**
	 * Confirms a login by fetching the Graph me object for the current token, reporting success
	 * with token, user id and name, or restarting the login when the lookup fails or yields no id.
	 */
	private void AfterLoginGraphMeRequest() {

		logger.debug("[FacebookHelper] - AfterLoginGraphMeRequest");

		// Becomes 1 once the asynchronous request is launched, meaning its callback will report
		// the outcome; while it stays 0 the failure is reported synchronously at the end of this
		// method.
		int success = 0;
		String errorMessage = "";

		if (IsFacebookSetup()) {
			AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();

			if (currentAccessToken != null && !currentAccessToken.isExpired()) {
				success = 1;

				// Asynchronously fetches the user's Graph me object for this token string; the
				// token object is captured so the success path can report its values.
				Utility.getGraphMeRequestWithCacheAsync(currentAccessToken.getToken(), new Utility.GraphMeRequestWithCacheCallback() {
					@Override
					public void onSuccess(JSONObject graphResponse) {
						String id = graphResponse.optString("id");
						// An empty id is treated like a failed lookup: clearing the token makes
						// the restarted FacebookLogin take the interactive login branch rather
						// than the already-logged-in branch, and this repeats for as long as the
						// lookup keeps returning no id.
						if (TextUtils.isEmpty(id)) {
							// Reset the AccessToken to prevent further API queries returning errors
							AccessToken.setCurrentAccessToken(null);

							// Restart the login call
							FacebookLogin(requestId, pendingPermissions);
						}
						else {
							String name = graphResponse.optString("name");
							if (name == null) {
								name = "";
							}

							// Cleared before the native call so tracker events after this point
							// are forwarded normally.
							loginInProgress = false;
							// Success carries the token string and user id from the access token,
							// and the display name from the Graph response.
							nativeFacebookOnLoginComplete(requestId, true, currentAccessToken.getToken(), currentAccessToken.getUserId(), name, "");
						}
					}

					// Any lookup error takes the same reset-and-relogin path as an empty id, so
					// native code sees no failure from this callback, only the outcome of the
					// retried login.
					@Override
					public void onFailure(FacebookException e) {
						// Reset the AccessToken to prevent further API queries returning errors
						AccessToken.setCurrentAccessToken(null);

						// Restart the login call
						FacebookLogin(requestId, pendingPermissions);
					}
				});
			}
			else {
				errorMessage = "Facebook Access Token not valid";
			}
		}
		else {
			errorMessage = "FacebookHelper hasn't been setup correctly";
		}

		// Covers the not-set-up and invalid-token cases, where no asynchronous request was started
		// and so nothing else would report completion.
		if (success == 0) {
			loginInProgress = false;
			nativeFacebookOnLoginComplete(requestId, false, "", "", "", errorMessage);
		}
	}

	// Logout
	public boolean FacebookLogout(int requestId) {

		logger.debug("[FacebookHelper] - FacebookHelper::FacebookLogout");

		if (IsFacebookSetup()) {

			try {
				// The stored id is reset, but the native completion call receives the caller's
				// requestId parameter directly.
				this.requestId = 0;

				LoginManager.getInstance().logOut();
				// Logout is synchronous, so success is reported before returning true.
				nativeFacebookOnLogoutComplete(requestId, true);
				
				return true;
			}
			catch (Exception e) {
				logger.debug("[FacebookHelper] - Can't launch logout flow");
			}
		}
		else {
			logger.debug("[FacebookHelper] - FacebookHelper hasn't been setup correctly");
		}

		// Reached when the SDK isn't set up or logOut threw; failure is reported to native code as
		// well as returned.
		nativeFacebookOnLogoutComplete(requestId, false);
		return false;
	}

	// Get Current Access Token
	public String FacebookGetCurrentAccessToken() {

		logger.debug("[FacebookHelper] - FacebookHelper::FacebookGetCurrentAccessToken");

		// Stays empty when the SDK isn't ready, there is no token, the token has expired, or
		// reading it throws, so callers test for an empty string rather than null.
		String AT = "";

		try {
			if (IsFacebookSetup()) {
				AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
				
				if (currentAccessToken == null || currentAccessToken.isExpired()) {
					// User not logged in to Facebook
				}
				else {
					AT = currentAccessToken.getToken();
				}			
			}
			else {
				logger.debug("[FacebookHelper] - FacebookHelper hasn't been setup correctly");
			}
		}
		catch (Exception e) {
			logger.debug("[FacebookHelper] - Can't get Facebook Access Token");
		}

		return AT;
	}

	// Get Current User ID
	public String FacebookGetCurrentUserID() {

		logger.debug("[FacebookHelper] - FacebookHelper::FacebookGetCurrentUserID");

		// Uses the same rules as FacebookGetCurrentAccessToken: any case without a current
		// unexpired token yields an empty string.
		String UserID = "";

		try {
			if (IsFacebookSetup()) {
				AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
				
				if (currentAccessToken == null || currentAccessToken.isExpired()) {
					// User not logged in to Facebook
				}
				else {
					UserID = currentAccessToken.getUserId();
				}			
			}
			else {
				logger.debug("[FacebookHelper] - FacebookHelper hasn't been setup correctly");
			}
		}
		catch (Exception e) {
			logger.debug("[FacebookHelper] - Can't get Facebook User ID");
		}

		return UserID;
	}

	// Request new Facebook READ permissions
	public boolean FacebookRequestNewReadPermissions(int requestId, String permissions) {

		logger.debug("[FacebookHelper] - FacebookHelper::FacebookRequestNewReadPermissions");
		// Stored before the setup check, so it changes even when the method returns false.
		this.requestId = requestId;

		if (IsFacebookSetup()) {

			// Split the comma delimited list of permissions into a collection of readPermissions
			String[] splitString = permissions.split(",");
			// Unlike the login path this uses String.split; a list such as "email,user_friends"
			// becomes {email, user_friends}, again without trimming spaces.
			Set<String> readPermissions = new HashSet<String>(Arrays.asList(splitString));

			// Request only missing permissions
			AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
			// Only a full match skips the dialog: with granted {email, public_profile}, asking for
			// "email" reports success at once, while asking for "email,user_friends" opens the
			// login UI; with no token at all the request always goes to the UI.
			boolean permissionsAllreadySet = currentAccessToken != null ? currentAccessToken.getPermissions().containsAll(readPermissions) : false;

			if (!permissionsAllreadySet) {
				// Registering the request new read permissions callback
				FacebookCallback<LoginResult> requestNewReadPermissionsCallback = new FacebookCallback<LoginResult>() {
					// Success here means the login returned a result, not that every requested
					// permission was granted.
					@Override
					public void onSuccess(LoginResult loginResult) {
						logger.debug("[FacebookHelper] - CallbackManager - RequestNewReadPermissions - Success");
						
						// Request New Read Permissions Success 
						nativeFacebookOnRequestNewReadPermissionsComplete(FacebookHelper.this.requestId, true);
					}

					@Override
					public void onCancel() {
						logger.debug("[FacebookHelper] - CallbackManager - RequestNewReadPermissions - Cancel");

						// Request New Read Permissions Cancel
						nativeFacebookOnRequestNewReadPermissionsComplete(FacebookHelper.this.requestId, false);
					}

					@Override
					public void onError(FacebookException exception) {
						logger.debug("[FacebookHelper] - CallbackManager - RequestNewReadPermissions - Error");

						// Request New Read Permissions Handling Error Here
						nativeFacebookOnRequestNewReadPermissionsComplete(FacebookHelper.this.requestId, false);
					}
				};

				// Registers request new read permissions callbacks to the callback manager
				LoginManager.getInstance().registerCallback(callbackManager, requestNewReadPermissionsCallback);

				// Request Read Permissions
				LoginManager.getInstance().logInWithReadPermissions(activity, readPermissions);
			}
			else {
				// Already-granted permissions complete synchronously, before this method returns.
				nativeFacebookOnRequestNewReadPermissionsComplete(requestId, true);
			}

			// True when the request was started or already satisfied; the outcome always comes
			// through nativeFacebookOnRequestNewReadPermissionsComplete.
			return true;
		}
		else {
			logger.debug("[FacebookHelper] - FacebookHelper hasn't been setup correctly");
			return false;
		}
	}

	// Request new Facebook PUBLISH permissions
	public boolean FacebookRequestNewPublishPermissions(int requestId, String permissions, String audience) {

		logger.debug("[FacebookHelper] - FacebookHelper::FacebookRequestNewPublishPermissions");

		// Stored before the setup check, as in the read-permission method.
		this.requestId = requestId;

		if (IsFacebookSetup()) {

			// Split the comma delimited list of permissions into a collection of requestPermissions
			String[] splitString = permissions.split(",");
			Set<String> requestPermissions = new HashSet<String>(Arrays.asList(splitString));

			// Request only missing permissions
			AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
			// Same skip rule as for read permissions: only when the token already holds every
			// requested permission is success reported without any UI.
			boolean permissionsAllreadySet = currentAccessToken != null ? currentAccessToken.getPermissions().containsAll(requestPermissions) : false;

			if (!permissionsAllreadySet) {
				// Default is FRIENDS
				DefaultAudience defaultAudience = DefaultAudience.FRIENDS;

				// Matching is exact and case-sensitive: "Only Me" and "Everyone" pick those
				// audiences, any other text falls back to FRIENDS; audience must be non-null,
				// since equals is called on it outside any try block.
				if (audience.equals("Only Me")) {
					defaultAudience = DefaultAudience.ONLY_ME;
				}
				else if (audience.equals("Everyone")) {
					defaultAudience = DefaultAudience.EVERYONE;
				}

				// Setting the default audience
				LoginManager.getInstance().setDefaultAudience(defaultAudience);

				// Registering the request new publish permissions callback
				FacebookCallback<LoginResult> requestNewPublishPermissionsCallback = new FacebookCallback<LoginResult>() {
					// As with read permissions, success means a login result was returned, not
					// that each permission was granted.
					@Override
					public void onSuccess(LoginResult loginResult) {
						logger.debug("[FacebookHelper] - CallbackManager - RequestNewPublishPermissions - Success");

						// Request New Publish Permissions Success
						nativeFacebookOnRequestNewPublishPermissionsComplete(FacebookHelper.this.requestId, true);
					}

					@Override
					public void onCancel() {
						logger.debug("[FacebookHelper] - CallbackManager - RequestNewReadPermissions - Cancel");

						// Request New Publish Permissions Cancel
						nativeFacebookOnRequestNewPublishPermissionsComplete(FacebookHelper.this.requestId, false);
					}

					@Override
					public void onError(FacebookException exception) {
						logger.debug("[FacebookHelper] - CallbackManager - RequestNewReadPermissions - Error");

						// Request New Publish Permissions Handling Error Here
						nativeFacebookOnRequestNewPublishPermissionsComplete(FacebookHelper.this.requestId, false);
					}
				};

				// Registers request new publish permissions callbacks to the callback manager
				LoginManager.getInstance().registerCallback(callbackManager, requestNewPublishPermissionsCallback);

				// Request New Publish Permissions
				LoginManager.getInstance().logInWithPublishPermissions(activity, requestPermissions);
			}
			else {
				// Already-granted permissions complete synchronously and the default audience is
				// left unchanged.
				nativeFacebookOnRequestNewPublishPermissionsComplete(requestId, true);
			}

			return true;
		}
		else {
			logger.debug("[FacebookHelper] - FacebookHelper hasn't been setup correctly");
			return false;
		}
	}

	// Facebook - Query for User Info
	public boolean FacebookQueryUserInfo(int requestId, String[] userIDs) {

		logger.debug("[FacebookHelper] - FacebookQueryUserInfo");

		// Stored before the setup and token checks, so it changes even when the method returns
		// false.
		this.requestId = requestId;

		if (IsFacebookSetup()) {
			AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();

			if (currentAccessToken != null && !currentAccessToken.isExpired()) {
				// Valid Access Token was found

				try {
					// Only the first id is queried, while the whole array is handed back to native
					// code in the completion call.
					if (userIDs.length > 0) {

                        GraphRequest request = GraphRequest.newGraphPathRequest(
                                currentAccessToken,
                                "/" + userIDs[0],
                                new GraphRequest.Callback() {
                                    @Override
                                    public void onCompleted(GraphResponse response) {
										FacebookRequestError error = response.getError();
										boolean requestSuccess = true;
										String graphResponse = "";
										String errorMessage = "";

                                        if (error != null) {
											requestSuccess = false;
											logger.debug("[FacebookHelper] - Facebook Query User Info Error: " + response.getError().getErrorMessage());
											errorMessage = response.getError().getErrorMessage();
                                        }
										else {
											// Raw response with the user info
											graphResponse = response.getRawResponse();
                                        }
										// On success the raw response JSON string is passed
										// through unparsed; on error that string is empty and the
										// SDK's error message is sent instead.
										nativeFacebookOnQueryUserInfoComplete(FacebookHelper.this.requestId, requestSuccess, userIDs, graphResponse, errorMessage);
                                    }
                                });
                        // Requests a fixed set of profile fields; the Graph API returns only those
                        // the token's permissions allow.
                        Bundle params = request.getParameters();
						params.putString(
                                "fields",
                                "id, birthday, email, first_name, middle_name, last_name, name, gender, hometown, link");
						request.setParameters(params);
						request.executeAsync();

						return true;
					}
					else {
						logger.debug("[FacebookHelper] - You didn't provide User ID");
					}
				}
				catch (Exception e) {
					logger.debug("[FacebookHelper] - Facebook Exception: " + e.toString());
				}

				// Reached when the id array is empty or building the request threw; no native
				// completion call is made in either case.
				return false;
			}
			else {
				logger.debug("[FacebookHelper] - Access Token is not valid");
				return false;
			}

		}
		else {
			logger.debug("[FacebookHelper] - FacebookHelper hasn't been setup correctly");
			return false;
		}
	}

	// Facebook - Share post
	public boolean FacebookSharePost(int requestId, String postMessage, String completionGamerTags, Bitmap image, int encoding, int codec) {

		logger.debug("[FacebookHelper] - FacebookSharePost");

		this.requestId = requestId;
		if (IsFacebookSetup()) {
			
			AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
			
			if (currentAccessToken != null && !currentAccessToken.isExpired()) {
				// Valid Access Token was found

				try {
					// Shared by both the photo and the feed request, reporting only whether the
					// Graph response carried an error.
					GraphRequest.Callback requestCallback = new GraphRequest.Callback() {
						@Override
						public void onCompleted(GraphResponse response) {
							FacebookRequestError error = response.getError();
							boolean requestSuccess = true;

							if (error != null) {
								requestSuccess = false;
								logger.debug("[FacebookHelper] - Facebook Share Post Response Error: " + response.getError().getErrorMessage());
							}

							nativeFacebookOnSharePostComplete(FacebookHelper.this.requestId, requestSuccess);
						}
					};

					GraphRequest request;

					// Posting photo to feed
					if (image != null) {
						// With an image, the post becomes a photo upload to me/photos; the message
						// is attached below through the parameters rather than these constructor
						// arguments.
						request = GraphRequest.newUploadPhotoRequest(
								currentAccessToken,
								"me/photos",
								image,
								null,
								null,
								requestCallback
						);
					} else { // Posting entry to feed
						// Without an image, a plain feed post is created with no Graph object; its
						// content comes entirely from the parameters set below.
						request = GraphRequest.newPostRequest(
								currentAccessToken,
								"me/feed",
								null,
								requestCallback
						);
					}

					// The message and tags parameters are added to whichever request was built
					// above.
					Bundle params = request.getParameters();
					params.putString("message", postMessage);
					params.putString("tags", completionGamerTags);

					request.setParameters(params);
					request.executeAsync();

					return true;
				} catch (Exception e) {
					logger.debug("[FacebookHelper] - Facebook Exception: " + e.toString());
					return false;
				}
			} else {
				logger.debug("[FacebookHelper] - Access Token is not valid");
				return false;
			}

		} else {
			logger.debug("[FacebookHelper] - FacebookHelper hasn't been setup correctly");
			return false;
		}
	}

	/**
	 * Builds link share content and shows the SDK share dialog, reporting success, cancel or error
	 * to native code through the callback registered on the shared callback manager.
	 */
	public boolean FacebookShareLinkContent(int requestId, String url) {

		logger.debug("[FacebookHelper] - FacebookShareLinkContent");

		this.requestId = requestId;
		if (IsFacebookSetup()) {
			try {
				// create the share link content
				ShareLinkContent.Builder shareLinkContentBuilder = new ShareLinkContent.Builder();

				// An empty url leaves the content URL unset and the dialog opens without a link; a
				// null url throws here and is caught, returning false.
				if (url.length() > 0) {
					shareLinkContentBuilder = shareLinkContentBuilder.setContentUrl(Uri.parse(url));
				}

				ShareLinkContent shareLinkContent = shareLinkContentBuilder.build();

				// show the share dialog
				ShareDialog shareLinkDialog = new ShareDialog(activity);

				// registers facebook callbacks
				FacebookCallback<Sharer.Result> facebookCallback = new FacebookCallback<Sharer.Result>() {
					@Override
					public void onSuccess(Sharer.Result shareLinkContentResult) {
						logger.debug("[FacebookHelper] - Share Link Content - Success");

						// Share Link Content Success
						nativeFacebookOnShareLinkContentComplete(FacebookHelper.this.requestId, true);
					}

					@Override
					public void onCancel() {
						logger.debug("[FacebookHelper] - Share Link Content - Cancel");

						// Share Link Content Cancel
						nativeFacebookOnShareLinkContentComplete(FacebookHelper.this.requestId, false);
					}

					@Override
					public void onError(FacebookException exception) {
						logger.debug("[FacebookHelper] - Share Link Content - Error");

						// Share Link Content Error
						nativeFacebookOnShareLinkContentComplete(FacebookHelper.this.requestId, false);
					}
				};

				// Registers callbacks to the callback manager
				shareLinkDialog.registerCallback(callbackManager, facebookCallback);

				// AUTOMATIC lets the SDK choose how the dialog is presented; the callback only
				// fires if activity results reach OnActivityResult.
				shareLinkDialog.show(shareLinkContent, ShareDialog.Mode.AUTOMATIC);

				return true;
			} catch (Exception e) {
				logger.debug("[FacebookHelper] - Facebook Exception: " + e.toString());
				return false;
			}

		} else {
			logger.debug("[FacebookHelper] - FacebookHelper hasn't been setup correctly");
			return false;
		}
	}

	/**
	 * Wraps the bitmap as the single photo of photo share content and shows the share dialog,
	 * reporting the outcome the same way as the link share.
	 */
	public boolean FacebookSharePhotoContent(int requestId, Bitmap image, int encoding, int codec) {

		logger.debug("[FacebookHelper] - FacebookSharePhotoContent");

		this.requestId = requestId;
		if (IsFacebookSetup()) {
			try {
				// create the share photo content
				SharePhoto sharePhoto = new SharePhoto.Builder().setBitmap(image).build();

				SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder().addPhoto(sharePhoto).build();

				// show the share dialog
				ShareDialog sharePhotoDialog = new ShareDialog(activity);

				// registers facebook callbacks
				FacebookCallback<Sharer.Result> facebookCallback = new FacebookCallback<Sharer.Result>() {
					@Override
					public void onSuccess(Sharer.Result sharePhotoContentResult) {
						logger.debug("[FacebookHelper] - Share Photo Content - Success");

						// Share Photo Content Success
						nativeFacebookOnSharePhotoContentComplete(FacebookHelper.this.requestId, true);
					}

					@Override
					public void onCancel() {
						logger.debug("[FacebookHelper] - Share Photo Content - Cancel");

						// Share Photo Content Cancel
						nativeFacebookOnSharePhotoContentComplete(FacebookHelper.this.requestId, false);
					}

					@Override
					public void onError(FacebookException exception) {
						logger.debug("[FacebookHelper] - Share Photo Content - Error");

						// Share Photo Content Error
						nativeFacebookOnSharePhotoContentComplete(FacebookHelper.this.requestId, false);
					}
				};

				// Registers callbacks to the callback manager
				sharePhotoDialog.registerCallback(callbackManager, facebookCallback);

				sharePhotoDialog.show(sharePhotoContent, ShareDialog.Mode.AUTOMATIC);

				return true;
			} catch (Exception e) {
				logger.debug("[FacebookHelper] - Facebook Exception: " + e.toString());
				return false;
			}

		} else {
			logger.debug("[FacebookHelper] - FacebookHelper hasn't been setup correctly");
			return false;
		}
	}

	// App Invite
	public boolean AppInvite(int requestId, String appLinkUrl, String previewImageUrl) {

		logger.debug("[FacebookHelper] - FacebookAppInvite");

		this.requestId = requestId;
		if (IsFacebookSetup()) {
			try {
				// create the app invite content
				AppInviteContent.Builder appInviteBuilder = new AppInviteContent.Builder()
						.setApplinkUrl(appLinkUrl);

				// The preview image is optional: an empty string leaves it unset.
				if (previewImageUrl.length() > 0) {
					appInviteBuilder = appInviteBuilder.setPreviewImageUrl(previewImageUrl);
				}

				AppInviteContent content = appInviteBuilder.build();

				// show the invite dialog
				AppInviteDialog appInviteDialog = new AppInviteDialog(activity);

				// Check if platform dialog is possible
				if (AppInviteDialog.canShow()) {

					// registers facebook callbacks
					FacebookCallback<AppInviteDialog.Result> facebookCallback = new FacebookCallback<AppInviteDialog.Result>() {
						@Override
						public void onSuccess(AppInviteDialog.Result appInviteResult) {
							logger.debug("[FacebookHelper] - Invite Friends - Success");

							// Invite Friends Success
							nativeFacebookOnAppInviteComplete(FacebookHelper.this.requestId, true);
						}

						@Override
						public void onCancel() {
							logger.debug("[FacebookHelper] - App Invite - Cancel");

							// Invite Friends Cancel
							nativeFacebookOnAppInviteComplete(FacebookHelper.this.requestId, false);
						}

						@Override
						public void onError(FacebookException exception) {
							logger.debug("[FacebookHelper] - App Invite - Error");

							// Invite Friends Error
							nativeFacebookOnAppInviteComplete(FacebookHelper.this.requestId, false);
						}
					};

					// Registers callbacks to the callback manager
					appInviteDialog.registerCallback(callbackManager, facebookCallback);
					AppInviteDialog.show(activity, content);

					// True means the invite dialog was shown; the outcome is reported through
					// nativeFacebookOnAppInviteComplete.
					return true;
				}
				else {
					// When the platform can't show the dialog, false is returned and no native
					// completion call is made.
					return false;
				}
			} catch (Exception e) {
				logger.debug("[FacebookHelper] - Facebook Exception: " + e.toString());
				return false;
			}

		} else {
			logger.debug("[FacebookHelper] - FacebookHelper hasn't been setup correctly");

			return false;
		}
	}

	// Read Friends
	public boolean FacebookReadFriends(int requestId, String getMutualFriendsGraphPath) {

		logger.debug("[FacebookHelper] - FacebookReadFriends");

		this.requestId = requestId;
		if (IsFacebookSetup()) {
			AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();

			if (currentAccessToken != null && !currentAccessToken.isExpired()) {
				// Valid Access Token was found

				try {

					// Requests the current user's friend list asynchronously; the callback wraps
					// it as {"friends": [...]}, or as {} when no array came back.
					GraphRequest request = GraphRequest.newMyFriendsRequest(
							currentAccessToken,
							new GraphRequest.GraphJSONArrayCallback() {
								@Override
								public void onCompleted(JSONArray array, GraphResponse response) {
									JSONObject result = new JSONObject();

									if (array != null) {
										try {
											result.put("friends", array);
										} catch (Exception e) {
											logger.debug("[FacebookHelper] - JSON Exception: " + e.toString());
										}
									}

									FacebookRequestError error = response.getError();
									String errorString = "";

									if (error != null) {
										errorString = response.getError().getErrorMessage();
									}

									// Success is decided only by the absence of a Graph error, so
									// an empty result object can still be reported as success.
									nativeFacebookOnReadFriendsComplete(FacebookHelper.this.requestId, error == null, result.toString(), errorString);
								}
							}
					);
					Bundle params = request.getParameters();
					// The fields parameter is sent only for a non-empty string; a null string
					// throws here and is caught, returning false.
					if (!getMutualFriendsGraphPath.equals("")) {
						params.putString("fields", getMutualFriendsGraphPath);
					}
					// Asks for up to 5000 entries in a single response.
					params.putInt("limit", 5000);
					request.setParameters(params);
					request.executeAsync();

					return true;
				}
				catch (Exception e) {
					logger.debug("[FacebookHelper] - Facebook Exception: " + e.toString());
					return false;
				}
			}
			else {
				logger.debug("[FacebookHelper] - Access Token is not valid");
				return false;
			}
		} else {
			logger.debug("[FacebookHelper] - FacebookHelper hasn't been setup correctly");
			return false;
		}
	}

	// Send Invite
	public boolean FacebookSendInvite(int requestId, String message, String recipients) {

		logger.debug("[FacebookHelper] - FacebookSendInvite");

		this.requestId = requestId;
		if (IsFacebookSetup()) {
			AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();

			if (currentAccessToken != null && !currentAccessToken.isExpired()) {
				// Valid Access Token was found

				try {
					// A fresh dialog is created for every invite and kept in the field.
					gameRequestDialog = new GameRequestDialog(activity);

					// Register facebook callbacks
					FacebookCallback<GameRequestDialog.Result> facebookCallback = new FacebookCallback<GameRequestDialog.Result>() {
						@Override
						public void onSuccess(GameRequestDialog.Result gameRequestResult) {
							logger.debug("[FacebookHelper] - Game Request Dialog - Send Invite - Success");

							// Invite Friends Success
							List<String> recipients = gameRequestResult.getRequestRecipients();
							// Recipient ids returned by the dialog are joined into one string, so
							// ["111","222"] becomes "111,222".
							String recipientsList = TextUtils.join(",", recipients);

							nativeFacebookOnSendInviteComplete(FacebookHelper.this.requestId, true, recipientsList, "");
						}

						@Override
						public void onCancel() {
							logger.debug("[FacebookHelper] - Game Request Dialog - Send Invite - Cancel");

							// Invite Friends Cancel
							nativeFacebookOnSendInviteComplete(FacebookHelper.this.requestId, false, "", "Send Invite Cancel");
						}

						@Override
						public void onError(FacebookException exception) {
							logger.debug("[FacebookHelper] - Game Request Dialog - Send Invite - Error");

							// Invite Friends Error
							nativeFacebookOnSendInviteComplete(FacebookHelper.this.requestId, false, "", "Send Invite Error");
						}
					};

					// Registers callbacks to the callback manager
					gameRequestDialog.registerCallback(callbackManager, facebookCallback);

					// The recipients string is handed to the content builder unchanged.
					GameRequestContent content = new GameRequestContent.Builder().setMessage(message).setTo(recipients).build();
					gameRequestDialog.show(content);

					return true;
				}
				catch (Exception e) {
					logger.debug("[FacebookHelper] - Facebook Exception: " + e.toString());
					return false;
				}
			}
			else {
				logger.debug("[FacebookHelper] - Access Token is not valid");
				return false;
			}
		} else {
			logger.debug("[FacebookHelper] - FacebookHelper hasn't been setup correctly");
			return false;
		}
	}

	// Flush Leaderboards
	public boolean FacebookFlushLeaderboards(int requestId, int score) {

		logger.debug("[FacebookHelper] - FacebookFlushLeaderboards");

		this.requestId = requestId;
		if (IsFacebookSetup()) {
			AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();

			if (currentAccessToken != null && !currentAccessToken.isExpired()) {
				// Valid Access Token was found

				try {

					// Posts the score to me/scores; the callback reports only whether the Graph
					// response carried an error.
					GraphRequest request = GraphRequest.newPostRequest(
							currentAccessToken,
							"me/scores",
							null,
							new GraphRequest.Callback() {
								@Override
								public void onCompleted(GraphResponse response) {
									FacebookRequestError error = response.getError();
									boolean requestSuccess = true;

									if (error != null) {
										requestSuccess = false;
										logger.debug("[FacebookHelper] - Facebook Flush Leaderboards Response Error: " + response.getError().getErrorMessage());
									}

									nativeFacebookOnFlushLeaderboardsComplete(FacebookHelper.this.requestId, requestSuccess);
								}
							}
					);

					Bundle params = request.getParameters();
					// The score is sent as an integer parameter together with the explicitly
					// shared flag.
					params.putInt("score", score);
					params.putString("fb:explicitly_shared", "true");

					request.setParameters(params);
					request.executeAsync();

					return true;
				}
				catch (Exception e) {
					logger.debug("[FacebookHelper] - Facebook Exception: " + e.toString());
					return false;
				}
			}
			else {
				logger.debug("[FacebookHelper] - Access Token is not valid");
				return false;
			}
		} else {
			logger.debug("[FacebookHelper] - FacebookHelper hasn't been setup correctly");
			return false;
		}
	}

	// Write Achievements
	public boolean FacebookWriteAchievements(int requestId, String stringifiedJSONData) {

		logger.debug("[FacebookHelper] - FacebookWriteAchievements");

		this.requestId = requestId;
		if (IsFacebookSetup()) {
			AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();

			if (currentAccessToken != null && !currentAccessToken.isExpired()) {
				// Valid Access Token was found

				try {
					// Posts to me/achievements and reports only whether the Graph response carried
					// an error.
					GraphRequest request = GraphRequest.newPostRequest(
							currentAccessToken,
							"me/achievements",
							null,
							new GraphRequest.Callback() {
								@Override
								public void onCompleted(GraphResponse response) {
									FacebookRequestError error = response.getError();
									boolean requestSuccess = true;

									if (error != null) {
										requestSuccess = false;
										logger.debug("[FacebookHelper] - Facebook Write Achievements Response Error: " + response.getError().getErrorMessage());
									}

									nativeFacebookOnWriteAchievementsComplete(FacebookHelper.this.requestId, requestSuccess);
								}
							}
					);

					Bundle params = request.getParameters();
					// The achievement value is passed through as the caller's string, without
					// parsing or validation here.
					params.putString("achievement", stringifiedJSONData);
					params.putString("fb:explicitly_shared", "true");

					request.setParameters(params);
					request.executeAsync();

					return true;
				}
				catch (Exception e) {
					logger.debug("[FacebookHelper] - Facebook Exception: " + e.toString());
					return false;
				}
			}
			else {
				logger.debug("[FacebookHelper] - Access Token is not valid");
				return false;
			}
		} else {
			logger.debug("[FacebookHelper] - FacebookHelper hasn't been setup correctly");
			return false;
		}
	}

	// Post Open Graph Object
	public boolean FacebookOpenGraphPost(int requestId, String graphPath, String[] paramKeys, String[] paramValues, boolean explicitlyShared) {

		logger.debug("[FacebookHelper] - FacebookOpenGraphPost");

		this.requestId = requestId;
		if (IsFacebookSetup()) {
			AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
			
			if (currentAccessToken != null && !currentAccessToken.isExpired()) {
				// Valid Access Token was found

				try {
					
					// The caller's graphPath is used as is for the POST, with no checks on its
					// form.
					GraphRequest request = GraphRequest.newPostRequest(
							currentAccessToken,
							graphPath,
							null,
							new GraphRequest.Callback() {
								@Override
								public void onCompleted(GraphResponse response) {
									FacebookRequestError error = response.getError();
									boolean requestSuccess = true;

									if (error != null) {
										requestSuccess = false;
										logger.debug("[FacebookHelper] - Facebook Open Graph Post Response Error: " + response.getError().getErrorMessage());
									}

									nativeFacebookOnOpenGraphPostComplete(FacebookHelper.this.requestId, requestSuccess);
								}
							}
					);

					Bundle params = request.getParameters();

					// Caller parameters are added only when both arrays have equal length; with
					// keys [a, b] and values [x], none are added and the request is still sent.
					if (paramKeys.length == paramValues.length) {
						for (int i = 0; i < paramKeys.length; i++) {
							params.putString(paramKeys[i], paramValues[i]);
						}
					}

					if (explicitlyShared) {
						// A caller-supplied fb:explicitly_shared value is kept; the flag is added
						// only when it is missing.
						if (!params.containsKey("fb:explicitly_shared")) {
							params.putString("fb:explicitly_shared", "true");
						}
					}

					request.setParameters(params);
					request.executeAsync();

					return true;
				}
				catch (Exception e) {
					logger.debug("[FacebookHelper] - Facebook Exception: " + e.toString());
					return false;
				}
			}
			else {
				logger.debug("[FacebookHelper] - Access Token is not valid");
				return false;
			}
		} else {
			logger.debug("[FacebookHelper] - FacebookHelper hasn't been setup correctly");
			return false;
		}
	}

	//Native

	// Called when the current access token changes
	public native void nativeFacebookOnAccessTokenChange(String newAccessTokenValue);

	// Called when the current profile changes
	public native void nativeFacebookOnProfileChange(String newProfileID);

	//Facebook Login
	public native void nativeFacebookOnLoginComplete(int requestId, boolean success, String accessToken, String facebookUserId, String userName, String errorMessage);
	/**
	 * Receives the caller's requestId from FacebookLogout, not the stored field, which that method
	 * resets to 0.
	 */
	public native void nativeFacebookOnLogoutComplete(int requestId, boolean success);

	// Query User Info
	public native void nativeFacebookOnQueryUserInfoComplete(int requestId, boolean success, String[] userIDs, String userInfo, String errorMessage);

	// Request New Permissions
	public native void nativeFacebookOnRequestNewReadPermissionsComplete(int requestId, boolean bSuccess);
	/**
	 * Called on success either from the login callback or synchronously when the token already
	 * held every requested permission.
	 */
	public native void nativeFacebookOnRequestNewPublishPermissionsComplete(int requestId, boolean success);

	// Facebook Share Post
	public native void nativeFacebookOnSharePostComplete(int requestId, boolean success);

	// Facebook Share Link Content
	public native void nativeFacebookOnShareLinkContentComplete(int requestId, boolean success);

	// Facebook Share Photo Content
	public native void nativeFacebookOnSharePhotoContentComplete(int requestId, boolean success);

	// Facebook App Invite
	public native void nativeFacebookOnAppInviteComplete(int requestId, boolean success);

	// Facebook Read Friends
	public native void nativeFacebookOnReadFriendsComplete(int requestId, boolean success, String result, String errorMsg);

	// Facebook Send Invite
	public native void nativeFacebookOnSendInviteComplete(int requestId, boolean success, String session, String errorMsg);

	// Facebook Flush Leaderboards
	public native void nativeFacebookOnFlushLeaderboardsComplete(int requestId, boolean success);

	// Facebook Write Achievements
	public native void nativeFacebookOnWriteAchievementsComplete(int requestId, boolean success);

	// Facebook Open Graph Post
	public native void nativeFacebookOnOpenGraphPostComplete(int requestId, boolean success);
}
