// Stand-in for the Duoku SDK's settings: holds what the game sets.
package com.duoku.platform;

import android.content.pm.ActivityInfo;

public class DkPlatformSettings {
	public static final int SCREEN_ORIENTATION_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

	public enum GameCategory {
		ONLINE_Game
	}

	private GameCategory mGameCategory;
	private String mAppid;
	private String mAppkey;
	private String mVersionName;
	private int mOrient;

	public void setGameCategory(GameCategory gameCategory) {
		mGameCategory = gameCategory;
	}

	public void setAppid(String appid) {
		mAppid = appid;
	}

	public void setAppkey(String appkey) {
		mAppkey = appkey;
	}

	public void setmVersionName(String versionName) {
		mVersionName = versionName;
	}

	public void setOrient(int orient) {
		mOrient = orient;
	}
}
