/*
 * Drives the XTwo game activity under Robolectric through sign-in, logout, payment, exit, sharing
 * and patching, and checks what the user sees (toasts, dialogs, started intents) and what reaches
 * the native game. Each test builds a fresh XTwo in startGame. Native calls are read back as log
 * lines under the tag xtwo, so nativeCalls() lists them in call order. Platform screens are opened
 * by hand with openNext from the intent the game started. WeChat and Weibo presence is set by
 * installing packages with a chosen versionCode, and the patch test needs a bsdiff program on the
 * PATH.
 */
package com.ralsanex.fightbeast.baidu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import cn.dk.gamesdk.jni.DKGameSdk;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.IDKSDKCallBack;
import com.duoku.platform.ui.DKContainerActivity;
import com.duoku.platform.ui.DKPaycenterActivity;
import com.ralsanex.fightbeast.baidu.wxapi.WXEntryActivity;
import com.ralsanex.utils.XHelper;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.PatchHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XTwoTest {
	/**
	 * Child 0 of content is the game's GL view and child 1 the platform's floating button; start()
	 * and logoutOnlyOnCode2005 rely on that order.
	 */
	private XTwo game;
	private ViewGroup content;

	@Before
	public void startGame() {
		// setup() runs the activity through create, start and resume, so platform init and the
		// views exist before each test.
		game = Robolectric.buildActivity(XTwo.class).setup().get();
		content = game.findViewById(android.R.id.content);
	}

	/** What the native game stand-in was called with, in order. */
	private static List<String> nativeCalls() {
		List<String> calls = new ArrayList<>();
		// Robolectric clears these logs between tests, so each test starts from an empty list.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("xtwo"))
			calls.add(item.msg);
		return calls;
	}

	private <T extends Activity> T openNext(Class<T> screen) {
		// getNextStartedActivity removes the intent it returns, so each openNext takes the next
		// screen the game started and fails if the game started a different class.
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// The screen is built from that same intent, so its extras (the order in pay) reach it.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private void signIn(String account) {
		// login() makes the game start the sign-in screen; child 0 of its form is the account
		// field and child 1 the 登录 button.
		DKGameSdk.login();
		ViewGroup form = (ViewGroup) ((ViewGroup) openNext(DKContainerActivity.class)
				.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) form.getChildAt(0)).setText(account);
		form.getChildAt(1).performClick();
	}

	private void install(String packageName, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		shadowOf(game.getPackageManager()).installPackage(info);
	}

	@Test
	public void start() {
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// The game must publish itself as the context that other helpers use.
		assertSame(game, XTwo.getContext());
	}

	@Test
	public void login() {
		signIn("alice");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("nativeLoginCallback(0)"), nativeCalls());
		assertEquals("alice", DKGameSdk.getUserID());
		// Only presence is checked, because the session id is random on every sign-in.
		assertNotNull(DKGameSdk.getSessionID());
	}

	@Test
	public void loginCancelledOrFailedReportsMinusOne() {
		DKGameSdk.login();
		openNext(DKContainerActivity.class).onBackPressed();
		assertEquals("用户取消登录", ShadowToast.getTextOfLatestToast());
		signIn("");
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("nativeLoginCallback(-1)", "nativeLoginCallback(-1)"), nativeCalls());
	}

	@Test
	public void logoutOnlyOnCode2005() throws Exception {
		// Reflection reads the callback the game registered for the floating window, so answers
		// can be fed to it directly.
		Field field = DkPlatform.class.getDeclaredField("sSuspendCallBack");
		field.setAccessible(true);
		IDKSDKCallBack window = (IDKSDKCallBack) field.get(null);
		// Malformed JSON and any code other than 2005 must pass without a native call or an
		// exception; only the button's 2005 answer logs out.
		window.onResponse("not json");
		window.onResponse("{\"state_code\":2004}");
		assertTrue(nativeCalls().isEmpty());
		content.getChildAt(1).performClick();
		assertEquals(List.of("nativeLogoutCallback(0)"), nativeCalls());
	}

	@Test
	public void pay() {
		DKGameSdk.pay(6, "60钻石");
		// peek, not get, leaves the intent queued so that openNext below can still open the pay
		// screen.
		Bundle order = shadowOf(game).peekNextStartedActivity().getExtras();
		assertEquals(2001, order.getInt("function_code"));
		assertEquals("6", order.getString("cp_amount"));
		assertEquals("10", order.getString("cp_exchange_ratio"));
		// Only the shape of the id is checked, since it changes with every order.
		assertTrue(order.getString("cp_order_id").matches("[0-9a-f]{32}"));
		assertEquals("60钻石", order.getString("cp_pay_desc"));
		assertEquals("天使币", order.getString("cp_gamebi_name"));
		openNext(DKPaycenterActivity.class);
		// The pay screen always answers unpaid, and the game's toast must carry the description
		// and amount from that answer.
		assertEquals("未支付：60钻石，6", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitCancelsOrEndsTheProcess() {
		DKGameSdk.exitSDK();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The button's click dismisses the dialog through a posted message, so the main looper is
		// idled before checking.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// The negative button must leave the process running; only the positive one ends it.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		DKGameSdk.exitSDK();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// One child left means the floating button was removed, so exit must also tear down the
		// platform.
		assertEquals(1, content.getChildCount());
	}

	@Test
	public void weixinMissingOrTooOldOnlyToasts() {
		XHelper.shareToWeixin("来战");
		assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
		// With no WeChat package the API reports -1 (not installed); versionCode 0 counts as
		// installed but too old.
		install("com.tencent.mm", 0);
		XHelper.shareToWeixin("来战");
		assertEquals("微信版本过旧，请下载最新版本", ShadowToast.getTextOfLatestToast());
		// Neither case may start WeChat.
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void weixinShareGoesToTimelineFromLevel553779201() {
		// versionCode 553779201 must choose the timeline, while 553779200, one less, falls back to
		// the chat scene.
		install("com.tencent.mm", 553779201);
		XHelper.shareToWeixin("来战");
		Intent sent = shadowOf(game).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getPackage());
		// The extras are named by the WeChat API's sendReq, which copies the request into the
		// intent.
		assertEquals("来战", sent.getStringExtra("text"));
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.getIntExtra("scene", -1));
		install("com.tencent.mm", 553779200);
		XHelper.shareToWeixin("来战");
		assertEquals(SendMessageToWX.Req.WXSceneSession, shadowOf(game).getNextStartedActivity().getIntExtra("scene", -1));
	}

	@Test
	public void weixinAnswerReachesNativeOnlyOnSuccess() {
		// The answer code travels as the errCode extra that handleIntent reads; -2 must reach
		// nothing.
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("errCode", -2)).setup();
		assertTrue(nativeCalls().isEmpty());
		Activity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("errCode", 0)).setup().get();
		assertEquals(List.of("nativeHandleWeixinShare()"), nativeCalls());
		// The entry screen must close itself whatever the answer.
		assertTrue(entry.isFinishing());
	}

	@Test
	public void weiboMissingOnlyToasts() {
		XHelper.shareToWeibo("来战");
		assertEquals("请先安装微博", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void weiboShareReportsOnlyAnOkResult() {
		// Any versionCode works here; Weibo is only checked for presence.
		install("com.sina.weibo", 1);
		XHelper.shareToWeibo("来战");
		ShadowActivity.IntentForResult sent = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_SEND, sent.intent.getAction());
		assertEquals("com.sina.weibo", sent.intent.getPackage());
		assertEquals("来战", sent.intent.getStringExtra(Intent.EXTRA_TEXT));
		// receiveResult looks up the request code the game used for this intent and calls its
		// onActivityResult, so a cancel must reach nothing.
		shadowOf(game).receiveResult(sent.intent, Activity.RESULT_CANCELED, null);
		assertTrue(nativeCalls().isEmpty());
		// Sharing again puts a second request for the same intent in place before the OK result
		// arrives.
		XHelper.shareToWeibo("来战");
		shadowOf(game).receiveResult(sent.intent, Activity.RESULT_OK, null);
		assertEquals(List.of("nativeHandleWeiboShare()"), nativeCalls());
	}

	@Test
	public void patchBuildsTheNewApkAndInstallsIt() throws Exception {
		File target = new File(game.getCacheDir(), "target.apk");
		Files.write(target.toPath(), "the new game".getBytes());
		File patch = new File(game.getCacheDir(), "update.patch");
		// bsdiff builds a patch from the running APK to target; any exit code other than 0 fails
		// the test here.
		assertEquals(0, new ProcessBuilder("bsdiff", PatchHelper.getApkFilePath(game), target.getPath(), patch.getPath())
				.start().waitFor());
		// Applying the patch to the same APK must rebuild target byte for byte as main_package.apk
		// in the files directory, then ask to install it.
		new PatchHelper(game).patch(patch.getPath());
		File made = new File(game.getFilesDir(), "main_package.apk");
		assertArrayEquals(Files.readAllBytes(target.toPath()), Files.readAllBytes(made.toPath()));
		assertEquals("新包合成成功，开始安装", ShadowToast.getTextOfLatestToast());
		Intent install = shadowOf(game).getNextStartedActivity();
		// The install request must point at the rebuilt file with the APK MIME type.
		assertEquals(Uri.fromFile(made), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void damagedPatchInstallsNothing() throws Exception {
		File patch = new File(game.getCacheDir(), "update.patch");
		// Bytes that aren't a bsdiff patch must end in the failure toast with no install started.
		Files.write(patch.toPath(), "not a patch".getBytes());
		new PatchHelper(game).patch(patch.getPath());
		assertEquals("新包合成失败，请重新更新或者从平台下载", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(game).getNextStartedActivity());
	}
}
