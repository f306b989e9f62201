// Stand-in for the Facebook SDK's login manager: starts the sign-in screen and turns its result into a current token and profile.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.internal.InMemoryGraph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Set;
import java.util.UUID;

public class LoginManager {
	private static final int REQUEST_CODE = 1001;
	private static final long TOKEN_LIFETIME_MILLIS = 60L * 24 * 60 * 60 * 1000;
	private static final LoginManager instance = new LoginManager();

	private DefaultAudience defaultAudience = DefaultAudience.FRIENDS;
	private ArrayList<String> requestedPermissions = new ArrayList<String>();

	public static LoginManager getInstance() {
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		callbackManager.register(REQUEST_CODE, callback, this::signIn);
	}

	public void setDefaultAudience(DefaultAudience defaultAudience) {
		this.defaultAudience = defaultAudience;
	}

	// Asks for read permissions
	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		// Read permissions pass here, though the SDK throws for them.
		startSignIn(activity, permissions, new Intent("com.facebook.LOGIN"));
	}

	// Asks for publish permissions, shown to the default audience
	public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
		// Publish permissions pass here, though the SDK throws a FacebookException for them.
		startSignIn(activity, permissions, new Intent("com.facebook.LOGIN").putExtra("default_audience", defaultAudience.name()));
	}

	// Signs out
	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
		Profile.setCurrent(null);
	}

	private void startSignIn(Activity activity, Collection<String> permissions, Intent screen) {
		requestedPermissions = new ArrayList<String>(permissions);
		screen.putStringArrayListExtra("permissions", requestedPermissions);
		activity.startActivityForResult(screen, REQUEST_CODE);
	}

	// The screen names the account that signed in: it gets a new token with the permissions asked
	// for and those it already had
	private LoginResult signIn(Intent data) {
		String userId = data == null ? null : data.getStringExtra("user_id");
		if (userId == null) {
			throw new FacebookException("The sign-in screen named no user");
		}

		String token = UUID.randomUUID().toString();
		Set<String> granted = InMemoryGraph.signIn(userId, data.getStringExtra("name"), token, requestedPermissions);
		AccessToken.setCurrentAccessToken(new AccessToken(token, userId, granted, new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS)));
		Profile.setCurrent(new Profile(userId));
		return new LoginResult();
	}
}
