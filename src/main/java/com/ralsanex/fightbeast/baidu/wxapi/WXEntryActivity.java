/*
 * Runs only to pass WeChat's answer intent to the shared API from XHelper, which calls onResp back
 * on this activity before finish() closes it, so no screen stays up.
 */
package com.ralsanex.fightbeast.baidu.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.ralsanex.utils.XHelper;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * Receives WeChat's answer to a share and tells the native game when it succeeded.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private static final String LOG_TAG = "WXEntryActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		XHelper.getWeixin().getAPI().handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.errCode == 0) {
			// A failing native call is only logged, so onCreate still reaches finish().
			try {
				XHelper.nativeHandleWeixinShare();
			} catch (Throwable e) {
				Log.e(LOG_TAG, e.getMessage(), e);
			}
		}
	}
}
