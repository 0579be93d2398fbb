/*
 * Hosts the Cocos2d-x game and wires the platform SDK and sharing helpers into it. onCreate
 * initialises DkPlatform, hands this activity to DKGameSdk and XHelper, and publishes it through
 * STATIC_REF. The lifecycle overrides then forward resume, pause, destroy and activity results to
 * those components.
 */
package com.ralsanex.fightbeast.baidu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import cn.dk.gamesdk.jni.DKGameSdk;

import com.duoku.game.DKGameSDK;
import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.ralsanex.utils.XHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class XTwo extends Cocos2dxActivity {
	/**
	 * Passed to DkPlatformSettings in onCreate; appKey is also passed to DKGameSDK on every resume
	 * and pause.
	 */
	public static String appId = "YOUR_APP_ID";
	public static String appKey = "YOUR_APP_KEY";
	/**
	 * Holds the most recently created instance and stays null before the first onCreate.
	 */
	public static Context STATIC_REF = null;
	
	public static Context getContext() {
		return STATIC_REF;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		DkPlatformSettings appInfo = new DkPlatformSettings();
		appInfo.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
		appInfo.setAppid(appId);
		appInfo.setAppkey(appKey);
		appInfo.setmVersionName("2.0.1");
		appInfo.setOrient(DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE);
		// Init runs before setCurrentActivity, which registers a platform callback, and before
		// XHelper.init, which builds the share helpers from this activity.
		DkPlatform.init(this, appInfo);
		DKGameSdk.setCurrentActivity(this);
		
		STATIC_REF = this;
		
		XHelper.init(this);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

    static {
		// Loaded once when the class is initialised, before onCreate runs, so the native library
		// is present before the game starts.
		System.loadLibrary("xtwo");
    }

	@Override
	public void onStop()
	{
		//必须要调用这句
		super.onStop();
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		
		DkPlatform.destroy(this);
	}
	
	@Override
    public void onResume() {
        super.onResume();
        
        DKGameSDK.onResume(this, appKey);
    }

    @Override
    public void onPause() {
        super.onPause();
        
        DKGameSDK.onPause(this, appKey);
    }
    
    @Override
    public void onRestart() {
    	super.onRestart();
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Results are forwarded only to XHelper, which passes them on to the Weibo helper.
        XHelper.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// XTwo should create stencil buffer
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    	return glSurfaceView;
    }
}
