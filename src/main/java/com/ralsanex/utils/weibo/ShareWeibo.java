/*
 * Checks on the UI thread that Weibo is installed, then starts its share screen for a result
 * tagged REQUEST_SHARE. The game activity must pass its onActivityResult calls on here, and only
 * an OK result for that request reaches the native game.
 */
package com.ralsanex.utils.weibo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.ralsanex.utils.XHelper;

/**
 * Shares text through the Weibo app's share screen. If Weibo is missing, only a toast is shown.
 * The result comes back through onActivityResult.
 */
public class ShareWeibo {
	private static final String LOG_TAG = "ShareWeibo";
	private static final String WEIBO_PACKAGE = "com.sina.weibo";
	private static final int REQUEST_SHARE = 0x5742;

	/**
	 * Static, so every instance uses the activity given to the most recent constructor call.
	 */
	private static Activity mContext = null;

	public ShareWeibo(Activity gameActivity) {
		mContext = gameActivity;
	}

	public void share(final String text) {
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				try {
					// This is only a presence check: a missing package throws, which shows the
					// toast and starts nothing.
					mContext.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
				} catch (PackageManager.NameNotFoundException e) {
					shareResult("请先安装微博");
					return;
				}
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, text);
				intent.setPackage(WEIBO_PACKAGE);
				mContext.startActivityForResult(intent, REQUEST_SHARE);
			}
		});
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_SHARE && resultCode == Activity.RESULT_OK) {
			try {
				XHelper.nativeHandleWeiboShare();
			} catch (Throwable e) {
				Log.e(LOG_TAG, e.getMessage(), e);
			}
		}
	}

	private void shareResult(String result) {
		Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
	}
}
