// Stand-in for the Duoku SDK's callback: receives each answer as JSON text.
package com.duoku.platform;

public interface IDKSDKCallBack {
	void onResponse(String data);
}
