// Stand-in for the Duoku SDK's statistics: only logs each call.
package com.duoku.game;

import android.app.Activity;
import android.util.Log;

public class DKGameSDK {
	private static final String TAG = "DKGameSDK";

	public static void onResume(Activity activity, String appKey) {
		Log.d(TAG, "onResume " + appKey);
	}

	public static void onPause(Activity activity, String appKey) {
		Log.d(TAG, "onPause " + appKey);
	}
}
