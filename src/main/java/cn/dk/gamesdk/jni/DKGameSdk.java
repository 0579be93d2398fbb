/*
 * Bridges the game's native layer to the DkPlatform SDK for login, logout, payment and exit.
 * setCurrentActivity must run first. It stores the activity that every other method uses as
 * context, and it registers a suspend-window callback that turns state code 2005 into a native
 * logout. login and pay launch platform activities through DkPlatform.invokeActivity and parse the
 * JSON string passed to their callbacks. Login results go to native code through JniCallback and
 * also fill the static user and session ids that the getters return.
 */
package cn.dk.gamesdk.jni;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.IDKSDKCallBack;
import com.duoku.platform.ui.DKContainerActivity;
import com.duoku.platform.ui.DKPaycenterActivity;

import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class DKGameSdk 
{
    private static final String TAG = "JNI_DKGameSdk";

    /**
     * Stays null until a login response containing user_id has been parsed, and each later login
     * overwrites it.
     */
    private static String _userId = null;
    private static String _userSessionId = null;
    /**
     * Package-visible context shared by every Intent, Toast and dialog here; it is null until
     * setCurrentActivity runs, so login, pay and exitSDK depend on that call order.
     */
    static Activity _gameActivity = null;

    public static String getUserID()
    {
        Log.d(TAG, "getUserID calling...");
        return _userId;
    }

    public static String getSessionID()
    {
        Log.d(TAG, "getSessionID calling...");
        return _userSessionId;
    }

    public static void setCurrentActivity(Activity a)
    {
        Log.d(TAG, "setCurrentActivity calling...");
        _gameActivity = a;
        DkPlatform.setDKSuspendWindowCallBack(new IDKSDKCallBack()
        {
            @Override
            public void onResponse(String data)
            { 
                // Starting at 0 means a malformed payload or missing state_code never matches
                // 2005, so a bad response is ignored rather than logging the user out.
                int _stateCode = 0;
                try {
                    JSONObject _jsonObj = new JSONObject(data);
                    _stateCode = _jsonObj.getInt("state_code");
                } catch (Exception e) 
                {
                    e.printStackTrace();
                }
                if(_stateCode == 2005){
                    onLogout();
                } 
            }
        });
    }

    private static void onLogin(String data)
    {
        // Stays -1 unless the state is 1021, so cancellation, failure, unknown codes and
        // unparsable JSON all report -1 to native code.
        int loginResult = -1;
        int _loginState = 0;

        try
        {
            JSONObject jsonObj = new JSONObject(data);
            // Keys are read in order, so if user_id or user_sessionid is missing the state code is
            // already set but the ids keep their values from an earlier login.
            _loginState = jsonObj.getInt("state_code");
            _userId = jsonObj.getString("user_id");
            _userSessionId = jsonObj.getString("user_sessionid");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        
        if (1021 == _loginState)
        {
            Toast.makeText(_gameActivity, "登录成功", Toast.LENGTH_LONG).show();
            loginResult = 0;
        }
        else if (1106 == _loginState)
        {
            Toast.makeText(_gameActivity, "用户取消登录", Toast.LENGTH_LONG).show();
        }
        else if (1004 == _loginState)
        {
            Toast.makeText(_gameActivity, "登录失败", Toast.LENGTH_LONG).show();
        }
        
        // Catching Throwable rather than Exception also covers an UnsatisfiedLinkError when the
        // native method is not bound, so the SDK callback does not crash.
        try
        {
            JniCallback.nativeLoginCallback(loginResult);
        }
        catch (Throwable e)
        {
            Log.e(TAG, e.getMessage(), e);
        }
    }
    private static void onLogout()
    {
        try
        {
            JniCallback.nativeLogoutCallback(0);
        }
        catch (Throwable e)
        {
            Log.e(TAG, e.getMessage(), e);
        }
    }
    public static void login()
    {
        Log.d(TAG, "login calling...");
        Bundle bundle = new Bundle();
        // Only the function_code extra is sent; the JSON answer from the platform activity is
        // routed to onLogin.
        bundle.putInt("function_code", 1001);
        Intent intent = new Intent(_gameActivity,DKContainerActivity.class);
        intent.putExtras(bundle);
        DkPlatform.invokeActivity(_gameActivity, intent, new IDKSDKCallBack()
        {
            @Override
            public void onResponse(String data)
            {
                onLogin(data);
            }
        });
    }

    public static void pay(int productPrice, String productInfo)
    {
        Log.d(TAG, "pay calling...");
        
        // random order id without dashes
        UUID guid = UUID.randomUUID();  
        String strOrderId = guid.toString();
        // A UUID string has 36 characters including four dashes, so the order id is 32 hex
        // characters, freshly generated on each call.
        strOrderId = strOrderId.replace("-", "");        
        int exchangeRatio = 10;

        Bundle bundle = new Bundle();
        bundle.putInt("function_code", 2001);
        // Price and ratio are sent as decimal strings; for example, a price of 6 becomes "6", sent
        // alongside a ratio of "10".
        bundle.putString("cp_amount", String.valueOf(productPrice));
        bundle.putString("cp_exchange_ratio", String.valueOf(exchangeRatio));
        bundle.putString("cp_order_id", strOrderId);
        bundle.putString("cp_pay_desc", productInfo);
        // 游戏币名称
        bundle.putString("cp_gamebi_name", "天使币");
        Intent intent = new Intent(_gameActivity, DKPaycenterActivity.class);
        intent.putExtras(bundle);
        DkPlatform.invokeActivity(_gameActivity, intent, new IDKSDKCallBack()
        {
            @Override
            public void onResponse(String data)
            {
                Log.i(getClass().getName(), data);
                try
                {
                    JSONObject jsonobject = new JSONObject(data);
                    int stateCode = jsonobject.getInt("state_code");
                    String message = jsonobject.getString("message");
                    // Only state code -1 is shown to the player, using the platform's own message;
                    // other results are only logged, and a missing message key throws and skips
                    // the toast.
                    if (stateCode == -1)
                    {   
                        Toast.makeText(_gameActivity, message, Toast.LENGTH_LONG).show();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void exitSDK()
    {
        // Dialogs must be built on the UI thread, so the work is posted there and exitSDK can be
        // called from another thread.
        _gameActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                AlertDialog alertDialog = new AlertDialog.Builder(_gameActivity).setTitle("全民斗兽").setMessage("确定要退出游戏？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // The platform is destroyed before the process is terminated; the
                                // cancel button only dismisses the dialog and leaves the game
                                // running.
                                DkPlatform.destroy(_gameActivity);

                                Cocos2dxHelper.terminateProcess();
                            }
                        }).create();
                alertDialog.show();
            }
        });
    }
}
