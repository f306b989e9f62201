// Stand-in for the engine's Android activity, which creates FacebookHelper and forwards its results to it.
package com.evrivel.ue4;

import android.app.Activity;

public class GameActivity extends Activity {
}
