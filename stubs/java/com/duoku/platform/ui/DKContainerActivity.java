// Stand-in for the Duoku sign-in screen: an account field and a 登录 button.
package com.duoku.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.duoku.platform.DkPlatform;

import java.util.UUID;

import org.json.JSONObject;

public class DKContainerActivity extends Activity {
	private EditText mAccount = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		mAccount = new EditText(this);
		Button login = new Button(this);
		login.setText("登录");
		login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String account = mAccount.getText().toString();
				answer(account.isEmpty() ? "{\"state_code\":1004}"
						: "{\"state_code\":1021,\"user_id\":" + JSONObject.quote(account)
								+ ",\"user_sessionid\":\"" + UUID.randomUUID() + "\"}");
			}
		});
		layout.addView(mAccount);
		layout.addView(login);
		setContentView(layout);
	}

	@Override
	public void onBackPressed() {
		answer("{\"state_code\":1106}");
	}

	private void answer(String data) {
		DkPlatform.respond(data);
		finish();
	}
}
