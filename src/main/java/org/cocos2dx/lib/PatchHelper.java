/*
 * Rebuilds the app's own APK from a patch file through a native routine, then installs the result.
 * patch() loads the native library, takes the installed APK path and a target path in the Cocos2dx
 * writable directory, and posts toasts to the UI thread before and after the merge. The Context
 * must be an Activity, because patch casts it to post those toasts.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

public class PatchHelper {
	
	private String patchfile = null;
	private String oldAPKFile = null;
	private String newAPKFile = null;
	private final Context context;
	public PatchHelper(Context context) {
		this.context = context;
	}
	

	private static PackageInfo getPackageInfo(Context context)
			throws PackageManager.NameNotFoundException {
		 PackageManager pm = context.getPackageManager();  
		 
		return pm.getPackageInfo(context.getPackageName(), 0);
	}
	
	/**
	 * Returns the package's sourceDir, or null if the lookup throws NameNotFoundException; that
	 * null then goes to applyPatch as the old path.
	 */
	public static String getApkFilePath(Context context) {
		String apkPath = null;
		try {
			PackageInfo packageInfo = getPackageInfo(context);
			 apkPath =packageInfo.applicationInfo.sourceDir;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return apkPath;
	}
	
	
	
	public native int applyPatch(String oldApkPath , String newApkPath, String patchPath);
	
	public void patch(String patchFilePath) {
		// Must run before applyPatch, whose native code comes from this library.
		System.loadLibrary("Patcher");
		patchfile = patchFilePath;
		oldAPKFile = getApkFilePath(context);
		newAPKFile = Cocos2dxHelper.getCocos2dxWritablePath() + File.separator + "main_package.apk";
		
		Log.d("xone","old apk path="+ oldAPKFile);
		Log.d("xone","patch apk path="+ patchfile);
		Log.d("xone","new apk path="+ newAPKFile);
		((Activity)context).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(context, "新包合并中，请等待...", Toast.LENGTH_LONG).show();
				
			}
		});
		// Runs on the caller's thread; only the toasts are posted to the UI thread.
		final int ret = applyPatch(oldAPKFile, newAPKFile, patchfile);
		String tips = "";
		if(ret == 0) {
			tips = "新包合成成功，开始安装";
		} else {
			tips = "新包合成失败，请重新更新或者从平台下载";
		}
		
		final String finalTips = tips;
		((Activity)context).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(context, finalTips, Toast.LENGTH_LONG).show();
				
			}
		});
		
		// Only a zero return counts as success and triggers installation.
		if(ret==0) {
			Cocos2dxHelper.installAPK(newAPKFile);
		}
		
		
	}

}
