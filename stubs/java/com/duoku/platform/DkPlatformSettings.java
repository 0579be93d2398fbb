// Stand-in for the Duoku SDK's settings: the stand-in platform reads none of them, so the setters
// keep nothing.
package com.duoku.platform;

import android.content.pm.ActivityInfo;

public class DkPlatformSettings {
	public static final int SCREEN_ORIENTATION_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

	public enum GameCategory {
		ONLINE_Game
	}

	public void setGameCategory(GameCategory gameCategory) {
	}

	public void setAppid(String appid) {
	}

	public void setAppkey(String appkey) {
	}

	public void setmVersionName(String versionName) {
	}

	public void setOrient(int orient) {
	}
}
