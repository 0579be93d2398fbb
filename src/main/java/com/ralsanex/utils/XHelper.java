/*
 * A static facade that owns one Weibo and one Weixin share helper, both bound to the game
 * activity. init must run first; until then both helpers are null and every share or result call
 * throws.
 */
package com.ralsanex.utils;

import android.app.Activity;
import android.content.Intent;

import com.ralsanex.utils.weibo.ShareWeibo;
import com.ralsanex.utils.weixin.ShareWeixin;

public class XHelper {
	private static ShareWeibo weibo = null;
	private static ShareWeixin weixin = null;
	
	private static Activity mContext = null;
	
	public static void init(Activity gameActivity) {
		mContext = gameActivity;
		weibo = new ShareWeibo(gameActivity);
		weixin = new ShareWeixin(gameActivity);
	}
	
	public static ShareWeixin getWeixin() {
		return weixin;
	}
	
	public static void shareToWeibo(String shareText) {
		weibo.share(shareText);
	}
	
	/**
	 * Only the Weibo helper receives activity results; the Weixin helper is never called here.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		weibo.onActivityResult(requestCode, resultCode, data);
	}
	
	public static void shareToWeixin(String shareText) {
		weixin.share(shareText);
	}
	
	public static void setExtRoleData(String str) {
		
	}
	
	public static native void nativeHandleWeiboShare();
	public static native void nativeHandleWeixinShare();
}
