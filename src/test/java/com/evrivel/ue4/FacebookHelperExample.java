package com.evrivel.ue4;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The engine's part, played once: creates the helper in a GameActivity, signs a user in, uses a few
// jobs and signs out, printing each native callback.
// Run: mvn -B -q test -Dtest=FacebookHelperExample
@RunWith(RobolectricTestRunner.class)
public class FacebookHelperExample {
	@Test
	public void run() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		// true makes the recorder print each callback as well as keep it in calls.
		RecordingFacebookHelper helper = new RecordingFacebookHelper(activity, true);
		helper.ConfigureFacebookService();

		// A friend played on this device before, so that reading friends finds someone
		helper.FacebookLogin(1, "public_profile");
		helper.answerScreen(Activity.RESULT_OK, new Intent().putExtra("user_id", "1000007").putExtra("name", "Grace Hopper"));
		// Signing out leaves this user in the graph, which is whom the later friends read finds.
		helper.FacebookLogout(2);

		String userId = "1000042";
		helper.FacebookLogin(3, "public_profile,email");
		helper.answerScreen(Activity.RESULT_OK, new Intent().putExtra("user_id", userId).putExtra("name", "Ada Lovelace"));

		helper.FacebookQueryUserInfo(4, new String[] { userId });
		helper.FacebookFlushLeaderboards(5, 1234);
		helper.FacebookReadFriends(6, "id,name");

		helper.FacebookShareLinkContent(7, "https://example.org/my-game");
		// The share dialog is a screen, so its callback comes only once the screen is answered.
		helper.answerScreen(Activity.RESULT_OK, new Intent());

		helper.FacebookLogout(8);
	}
}
