// Stand-in for the Cocos2d-x engine's activity: hands the activity to Cocos2dxHelper and shows the
// view that onCreateView() returns. No engine runs.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No native engine or renderer is started here, unlike Cocos2d-x's onCreate.
		Cocos2dxHelper.init(this);
		setContentView(onCreateView());
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}
}
