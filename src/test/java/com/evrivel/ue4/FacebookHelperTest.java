package com.evrivel.ue4;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FacebookHelperTest {
	private static int users = 0;

	private RecordingFacebookHelper helper;
	private String userId;

	@Before
	public void setUp() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		helper = new RecordingFacebookHelper(activity, false);
		helper.ConfigureFacebookService();
		com.facebook.login.f.a().b();
		userId = "user" + (++users);
	}

	private Intent account(String id) {
		return new Intent().putExtra("user_id", id).putExtra("name", "Name of " + id);
	}

	@Test
	public void loginAnsweredOkCompletesWithTokenUserAndName() {
		helper.FacebookLogin(7, "public_profile");
		helper.answerScreen(Activity.RESULT_OK, account(userId));

		String token = helper.FacebookGetCurrentAccessToken();
		assertEquals("OnLoginComplete[7, true, " + token + ", " + userId + ", Name of " + userId + ", ]", helper.last());
	}
}
