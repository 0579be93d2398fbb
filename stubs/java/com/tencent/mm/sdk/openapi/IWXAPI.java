// Stand-in for the WeChat SDK's API, talking to the WeChat app (package com.tencent.mm) by intents:
// installed when the PackageManager knows that package, its API level is the package's versionCode.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * A class here, though the WeChat SDK declares IWXAPI as an interface.
 */
public class IWXAPI {
	private static final String WEIXIN_PACKAGE = "com.tencent.mm";

	private final Context mContext;
	private String mAppId;

	IWXAPI(Context context, String appId) {
		mContext = context;
		mAppId = appId;
	}

	public boolean registerApp(String appId) {
		mAppId = appId;
		return isWXAppInstalled();
	}

	public boolean isWXAppInstalled() {
		return getWXAppSupportAPI() >= 0;
	}

	public boolean isWXAppSupportAPI() {
		return getWXAppSupportAPI() > 0;
	}

	/** WeChat's versionCode, or -1 when WeChat is not installed. */
	public int getWXAppSupportAPI() {
		try {
			return mContext.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	public boolean sendReq(SendMessageToWX.Req req) {
		mContext.startActivity(new Intent(Intent.ACTION_SEND).setPackage(WEIXIN_PACKAGE)
				.putExtra("appId", mAppId).putExtra("transaction", req.transaction)
				.putExtra("scene", req.scene).putExtra("title", req.message.title)
				.putExtra("description", req.message.description)
				.putExtra("text", req.message.mediaObject.text));
		return true;
	}

	/**
	 * Every intent is read as an answer here; the WeChat SDK returns false for intents WeChat
	 * didn't send.
	 */
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		BaseResp resp = new BaseResp();
		resp.errCode = intent.getIntExtra("errCode", -1);
		resp.transaction = intent.getStringExtra("transaction");
		handler.onResp(resp);
		return true;
	}
}
