// Stand-in for the Duoku pay centre: billing can't be had here, so every order answers unpaid.
package com.duoku.platform.ui;

import android.app.Activity;
import android.os.Bundle;

import com.duoku.platform.DkPlatform;

import org.json.JSONObject;

public class DKPaycenterActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String message = "未支付：" + getIntent().getStringExtra("cp_pay_desc") + "，"
				+ getIntent().getStringExtra("cp_amount");
		DkPlatform.respond("{\"state_code\":-1,\"message\":" + JSONObject.quote(message) + "}");
		finish();
	}
}
