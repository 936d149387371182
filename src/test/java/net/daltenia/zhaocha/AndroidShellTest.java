/*
 * Drives the whole Android shell under Robolectric through GameHarness. The start helper resets
 * the harness, sets the version the local game server reports, and waits up to ten seconds for a
 * user name to be saved. The tests then set bridge flags on the render thread, feed payment
 * results and handler messages, and check toasts, dialogs, started activities, SDK counters and
 * the diamond balance. After each test the harness, any replacement server and the billing answer
 * are reset.
 */
package net.daltenia.zhaocha;

import static net.daltenia.zhaocha.PlatformBridgeImpl.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.opengl.GLSurfaceView;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.baidu.mobstat.StatService;
import com.billing.sdk.BillingManager;
import com.sdk.SdkAgent;
import com.sun.net.httpserver.HttpServer;
import com.zj_xg.Initializer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

import net.daltenia.standin.GameServer;
import net.daltenia.zhaocha.game.GameProfile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The Android shell's jobs A1 to A7 and the faults of the parts they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AndroidShellTest {

	private MainActivity activity;

	private HttpServer own;

	private void start(int version) throws Exception {
		GameHarness.reset();
		GameServer.latestVersion = version;
		activity = GameHarness.start();
		// A non-empty saved user name shows that startup has finished.
		assertTrue(GameHarness.until(() -> !GameApp.preferences.getString("userName").equals(""), 10000));
	}

	@After
	public void stop() throws Exception {
		GameHarness.stop();
		if (own != null) {
			own.stop(0);
		}
		// Resets the billing answer that a4 changes, so other tests see 401 again.
		BillingManager.answerState = 401;
	}

	/** Replaces the game server by one that gives every request this answer. */
	private void answer(int code, String body) throws Exception {
		// Stops the usual server, so this one can bind the same port on 127.0.0.1.
		GameServer.stop();
		own = HttpServer.create(new InetSocketAddress("127.0.0.1", GameServer.PORT), 0);
		own.createContext("/", ex -> {
			byte[] b = body.getBytes("UTF-8");
			// An empty body is sent with length -1, which HttpServer takes as no response body.
			ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		own.start();
	}

	private static void bridge(int flag, Object value) throws Exception {
		// Calls setValue on the render thread, then lets the posted work finish.
		GameHarness.onRenderThread(() -> GameApp.bridge.setValue(flag, value));
		GameHarness.idle();
	}

	private static int diamonds() {
		return GameProfile.getInstance().getDefaultDiamond();
	}

	private static String dialogText() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void a1_startBuildsGameViewStartsSdksAndChecksUpdate() throws Exception {
		// The counters are read before start, so the checks below see exactly one init, one push
		// registration and one creation.
		int inits = SdkAgent.inits, pushes = com.tencent.android.tpush.e_2.registrations, made = Initializer.created;
		start(4);
		assertSame(activity, MainActivity.instance);
		assertTrue(GameApp.bridge instanceof PlatformBridgeImpl);
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(layout.getChildAt(0) instanceof GLSurfaceView);
		assertEquals(inits + 1, SdkAgent.inits);
		assertEquals(pushes + 1, com.tencent.android.tpush.e_2.registrations);
		assertEquals(made + 1, Initializer.created);
		// Steps the harness up to 100 times until the update dialog appears.
		for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			GameHarness.run(50);
		}
		// The server reports version 4, so the dialog names that version's download.
		assertEquals("http://update.example/download/app-4.apk", dialogText());
		int statPauses = StatService.pauses, sdkPauses = SdkAgent.pauses;
		int statResumes = StatService.resumes, sdkResumes = SdkAgent.resumes;
		// the render thread waits while onResume hands Gdx to the Android backend and this gives it back
		CountDownLatch held = new CountDownLatch(1), done = new CountDownLatch(1);
		// Parks the render thread, so it does not run while the activity pauses and resumes.
		GameHarness.app.postRunnable(() -> {
			held.countDown();
			try {
				done.await();
			} catch (InterruptedException e) {
			}
		});
		held.await();
		// Pausing and then resuming ticks each SDK's pause and resume counters once.
		GameHarness.controller.pause().resume();
		// Points the static Gdx fields back at the harness's application before the render thread
		// is released.
		Gdx.app = GameHarness.app;
		Gdx.files = Gdx.app.getFiles();
		Gdx.graphics = Gdx.app.getGraphics();
		Gdx.input = Gdx.app.getInput();
		Gdx.audio = Gdx.app.getAudio();
		Gdx.net = Gdx.app.getNet();
		done.countDown();
		assertEquals(statPauses + 1, StatService.pauses);
		assertEquals(sdkPauses + 1, SdkAgent.pauses);
		assertEquals(statResumes + 1, StatService.resumes);
		assertEquals(sdkResumes + 1, SdkAgent.resumes);
	}

	@Test
	public void a2_bridgeValues() throws Exception {
		start(0);
		shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("861234567890123");
		// The IMEI flag returns the device id set on the telephony shadow.
		assertEquals("861234567890123", GameApp.bridge.getValue(FLAG_GET_IMEI));
		assertEquals(Build.MODEL, GameApp.bridge.getValue(FLAG_GET_DEVICE_MODEL));
		// A flag with nothing to get returns null.
		assertNull(GameApp.bridge.getValue(FLAG_SHOW_MSG));
	}

	@Test
	public void a3_bridgeMessages() throws Exception {
		start(0);
		bridge(FLAG_SHOW_MSG, "long");
		assertEquals("long", ShadowToast.getTextOfLatestToast());
		// FLAG_SHOW_MSG shows a long toast and FLAG_SHOW_TOAST a short one.
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		bridge(FLAG_SHOW_TOAST, "short");
		assertEquals("short", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
		bridge(FLAG_PAY_ALIPAY_PUSH, "centred");
		Toast toast = ShadowToast.getLatestToast();
		assertEquals("centred", ShadowToast.getTextOfLatestToast());
		// FLAG_PAY_ALIPAY_PUSH shows a centred toast with an x offset of 210.
		assertEquals(Gravity.CENTER, toast.getGravity());
		assertEquals(210, toast.getXOffset());
		bridge(FLAG_SHOW_RECOM, null);
		Intent it = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals("http://apps.example/a/apprecom/index_header.php?id=1", it.getDataString());
		// By default the recommendation page is sent to this fixed package's activity.
		assertEquals("cn.yuyan.android.activity", it.getComponent().getPackageName());
	}

	@Test
	public void recommendationFallsBackToBrowserThenToAnyViewer() throws Exception {
		start(0);
		// With checkActivities on, starting an activity nothing handles throws, so each fallback
		// must really resolve.
		shadowOf(activity.getApplication()).checkActivities(true);
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addDataScheme("http");
		web.addCategory(Intent.CATEGORY_DEFAULT);
		for (String app : new String[] { "viewer/.Viewer", "com.android.browser/.BrowserActivity" }) {
			ComponentName c = ComponentName.unflattenFromString(app);
			shadowOf(activity.getPackageManager()).addActivityIfNotPresent(c);
			shadowOf(activity.getPackageManager()).addIntentFilterForActivity(c, web);
			bridge(FLAG_SHOW_RECOM, null);
			Intent it = shadowOf(activity).getNextStartedActivity();
			// With only a generic viewer, the intent goes out with no component; once the stock
			// browser is present, it is addressed to the browser.
			assertEquals(app.startsWith("viewer") ? null : c, it.getComponent());
			assertEquals("http://apps.example/a/apprecom/index_header.php?id=1", it.getDataString());
		}
	}

	@Test
	public void a4_smsRechargeThroughBilling() throws Exception {
		start(0);
		int before = diamonds();
		// Billing answer states 102 and 104 complete the recharge, and 401 does not.
		BillingManager.answerState = 102;
		bridge(FLAG_PAY, "2.5");
		// An amount of 2.5 buys 5 diamonds, two per unit of amount.
		assertEquals(before + 5, diamonds());
		assertEquals("充值 5个钻石成功", ShadowToast.getTextOfLatestToast());
		BillingManager.answerState = 104;
		bridge(FLAG_PAY, "1.0");
		// Under state 104, 1.0 adds 2 more, for +7 in all.
		assertEquals(before + 7, diamonds());
		BillingManager.answerState = 401;
		bridge(FLAG_PAY, "5.0");
		// State 401 adds nothing and shows the not-completed toast.
		assertEquals(before + 7, diamonds());
		assertEquals("充值没完成", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void a5_unionPayOrder() throws Exception {
		start(0);
		bridge(FLAG_PAY_ALIPAY, "2.5");
		// The trade number must be tn followed by digits ending in 5.
		assertTrue(MainActivity.tradeNo, MainActivity.tradeNo.matches("tn\\d+5"));
		assertTrue(ShadowToast.showedToast("正在启动支付..."));
		bridge(FLAG_PAY_ALIPAY, "0.0");
		// A zero amount shows a dialog instead of starting payment.
		assertEquals("amount is zero", dialogText());
		// The negative button closes the dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		GameHarness.idle();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		answer(500, "down");
		bridge(FLAG_PAY_ALIPAY, "1.0");
		// With the server answering 500, the order fails and the toast shows that status.
		assertEquals("异常出错： 500", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void a6_payResult() throws Exception {
		start(0);
		int before = diamonds();
		bridge(FLAG_PAY_ALIPAY, "1.5");
		// Request code 10 with RESULT_OK (-1) and a success result credits 1.5 × 2 = 3 diamonds.
		activity.onActivityResult(10, -1, new Intent().putExtra("pay_result", "success"));
		assertEquals(before + 3, diamonds());
		assertEquals("成功到账3个钻石", ShadowToast.getTextOfLatestToast());
		assertEquals("支付成功!", dialogText());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		GameHarness.idle();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		activity.onActivityResult(10, -1, new Intent().putExtra("pay_result", "fail"));
		// A fail result only shows a dialog and credits nothing.
		assertEquals("支付失败!", dialogText());
		activity.onActivityResult(10, 0, new Intent().putExtra("pay_result", "CANCEL"));
		// A cancel arrives with result code 0 and only shows a dialog, so the balance stays at +3.
		assertEquals("用户取消了支付", dialogText());
		assertEquals(before + 3, diamonds());
	}

	@Test
	public void a7_alipayResultMessage() throws Exception {
		start(0);
		// The bridge's private handler is reached by reflection, so result messages can be posted
		// to it directly.
		Field f = PlatformBridgeImpl.class.getDeclaredField("handler");
		f.setAccessible(true);
		Handler handler = (Handler) f.get(GameApp.bridge);
		int before = diamonds();
		// Message 101 with resultStatus 9000 and total_fee 2.0 credits 2.0 × 2 = 4 diamonds and
		// shows two toasts.
		handler.obtainMessage(101, "resultStatus={9000};memo={};result={total_fee=\"2.0\"}").sendToTarget();
		GameHarness.idle();
		assertEquals(before + 4, diamonds());
		assertTrue(ShadowToast.showedToast("支付成功"));
		assertEquals("成功到账4个钻石", ShadowToast.getTextOfLatestToast());
		// Message 102 with resultStatus 6001 leaves the balance alone and shows only a toast.
		handler.obtainMessage(102, "resultStatus={6001};memo={};result={total_fee=\"2.0\"}").sendToTarget();
		GameHarness.idle();
		assertEquals(before + 4, diamonds());
		assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
	}
}
