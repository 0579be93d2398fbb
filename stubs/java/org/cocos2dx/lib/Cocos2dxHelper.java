// Stand-in for the Cocos2d-x engine's helper: the writable path, ending the process and installing
// an APK, for the activity that Cocos2dxActivity hands in.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import java.io.File;

public class Cocos2dxHelper {
	private static Activity sActivity = null;

	public static void init(Activity activity) {
		sActivity = activity;
	}

	public static String getCocos2dxWritablePath() {
		return sActivity.getFilesDir().getAbsolutePath();
	}

	public static void terminateProcess() {
		Process.killProcess(Process.myPid());
	}

	public static void installAPK(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		sActivity.startActivity(intent);
	}
}
