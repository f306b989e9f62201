// Stand-in for the engine's logger: writes each message to android.util.Log.
package com.evrivel.ue4;

import android.util.Log;

public class Logger {
	public void debug(String message) {
		Log.d("GameActivity", message);
	}
}
