// Stand-in for the Duoku platform (sign-in and billing): a floating 注销 button over the game that
// reports a logout, and the platform's screens, each answering the kept callback once.
package com.duoku.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class DkPlatform {
	private static IDKSDKCallBack sSuspendCallBack = null;
	private static IDKSDKCallBack sCallBack = null;
	private static Button sSuspendButton = null;

	public static void init(Activity activity, DkPlatformSettings settings) {
		sSuspendButton = new Button(activity);
		sSuspendButton.setText("注销");
		sSuspendButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (sSuspendCallBack != null)
					sSuspendCallBack.onResponse("{\"state_code\":2005}");
			}
		});
		activity.addContentView(sSuspendButton, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public static void setDKSuspendWindowCallBack(IDKSDKCallBack callBack) {
		sSuspendCallBack = callBack;
	}

	public static void invokeActivity(Context context, Intent intent, IDKSDKCallBack callBack) {
		sCallBack = callBack;
		context.startActivity(intent);
	}

	/** Called by the platform's screens with their answer. */
	public static void respond(String data) {
		IDKSDKCallBack callBack = sCallBack;
		sCallBack = null;
		if (callBack != null)
			callBack.onResponse(data);
	}

	public static void destroy(Context context) {
		if (sSuspendButton != null && sSuspendButton.getParent() != null)
			((ViewGroup) sSuspendButton.getParent()).removeView(sSuspendButton);
		sSuspendButton = null;
		sSuspendCallBack = null;
		sCallBack = null;
	}
}
