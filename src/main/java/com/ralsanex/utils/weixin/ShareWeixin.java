/*
 * Shares plain text to Weixin through the IWXAPI client that the constructor creates and
 * registers. share checks that the app is installed and supports the API, and shows a toast if
 * not. Otherwise it stores the text under KEY_TEXT and runs shareToWeixin on the UI thread. That
 * method builds a text request aimed at the timeline when the installed version allows it, and at
 * a chat session otherwise.
 */
package com.ralsanex.utils.weixin;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Hashtable;

public class ShareWeixin  {
	public static final String KEY_IMAGE_PATH = "SharedImagePath";
	public static final String KEY_TEXT = "SharedText";

	private static final String LOG_TAG = "ShareWeixin";
	// 最低支持朋友圈分享的微信 API 版本
	private static final int TIMELINE_SUPPORTED_VERSION = 553779201;
	/**
	 * Static, so each new instance replaces the activity that every instance uses for toasts and
	 * UI-thread posts.
	 */
	private static Activity mContext = null;

	/**
	 * Starts true and nothing in this class sets it false, so share always posts shareToWeixin.
	 */
	private boolean isInitialized = true;
	private Hashtable<String, String> mShareInfo = null;
	
	private IWXAPI api = null;

	public ShareWeixin(Activity gameActivity) {
		mContext = gameActivity;
		mShareInfo = new Hashtable<String, String>();
		
		api = WXAPIFactory.createWXAPI(mContext, "YOUR_WEIXIN_APP_ID", true);
		api.registerApp("YOUR_WEIXIN_APP_ID");
	}

	protected static void LogE(String msg, Exception e) {
		Log.e(LOG_TAG, msg, e);
		e.printStackTrace();
	}
	
	public IWXAPI getAPI() {
		return api;
	}

	public void share(String text) {
		if (!api.isWXAppInstalled()) {
			mContext.runOnUiThread(new Runnable() {
				public void run() {
					shareResult("请先安装微信");
				}
			});
		} else if (!api.isWXAppSupportAPI()) {
			mContext.runOnUiThread(new Runnable() {
				public void run() {
					shareResult("微信版本过旧，请下载最新版本");
				}
			});
		} else {

			// The text is stored in mShareInfo and the UI-thread task reads it later, so a second
			// share before that task runs overwrites the first text.
			mShareInfo.put(KEY_TEXT, text);

			if (!isInitialized)
				authorize();
			else {
				mContext.runOnUiThread(new Runnable() {
					public void run() {
						shareToWeixin();
					}
				});
			}

		}

	}

	private void authorize() {
		try {
			if (!isInitialized)
				mContext.runOnUiThread(new Runnable() {

					public void run() {
					}
				});
		} catch (Exception e) {
			LogE("Developer info is wrong!", e);
		}

	}

	private void shareToWeixin() {
		String shareText = mShareInfo.get(KEY_TEXT);
		String path = mShareInfo.get(KEY_IMAGE_PATH);
		// With a non-empty image path nothing is sent from here; only the text-only case builds
		// and sends a message.
		if (path == null || path.length() <= 0) {
			// 初始化一个WXTextObject对象
			WXTextObject textObj = new WXTextObject();
			textObj.text = shareText;

			// 用WXTextObject对象初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			// The shared text doubles as the message title, paired with a fixed description.
			msg.title = shareText;
			msg.description = "全民斗兽分享";

			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
			req.message = msg;
			// Versions at or above TIMELINE_SUPPORTED_VERSION post to the timeline; older ones
			// fall back to a chat session.
			req.scene = api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION ? SendMessageToWX.Req.WXSceneTimeline
					: SendMessageToWX.Req.WXSceneSession;
			// 调用api接口发送数据到微信
			api.sendReq(req);
		}
	}

	private String buildTransaction(final String type) {
		// Returns the type followed by the current millisecond count, for example "text" followed
		// by the millis; a null type gives the millis alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	private void shareResult(String result) {
		Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
	}

}
