/*
 * Drives the SDK end to end the way the game does, through tallatra's static initPay and pay,
 * under Robolectric, with a local PayServer answering the requests. Each test starts from reset
 * SDK statics and a fresh server. It runs init and waits for the progress dialog, then checks
 * toasts, the RechargeActivity that pay starts with its Intent, or the outcome of the recharge
 * page. followPage does the WebView's loading itself: it fetches each URL and feeds it to the
 * activity's WebViewClient.
 */
package com.eltavo.pay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltavo.pay.sdk.entity.PayParams;
import com.eltavo.pay.sdk.loaders.CompletionListener;
import com.eltavo.pay.sdk.loaders.LoaderManager;
import com.tallatra.smaato.zy.tallatra;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import payserver.PayServer;

/**
 * Init, pay and the recharge screen, through tallatra as the game calls it, against the pay server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {
	private PayServer server;
	private tallatra game;

	/**
	 * Clears SdkConfig's appKey along with the singleton state, so no key survives from an earlier
	 * test; the server is up before the activity is built.
	 */
	@Before
	public void setUp() throws Exception {
		SdkTestState.reset();
		SdkTestState.setStatic(SdkConfig.class, "appKey", null);
		server = PayServer.start();
		game = Robolectric.buildActivity(tallatra.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Reads tallatra's private static mIsIniting by reflection; it must be false once an init has
	 * ended.
	 */
	private static boolean initing() throws Exception {
		return (Boolean) SdkTestState.getStatic(tallatra.class, "mIsIniting");
	}

	private void initPay() throws Exception {
		tallatra.initPay();
		// Waits on the latest dialog, so it assumes that initPay shows one; awaitDialogClosed
		// fails if the dialog is still open after ten seconds.
		SdkTestState.awaitDialogClosed();
		assertFalse(initing());
	}

	/** pay(6), as the game calls it: the activity that it starts, if any. */
	private Intent pay() throws Exception {
		tallatra.pay(6);
		SdkTestState.awaitDialogClosed();
		// getNextStartedActivity gives null when pay started no activity, and the failure tests
		// rely on that.
		return shadowOf(game).getNextStartedActivity();
	}

	/** pay(6) up to the recharge screen that it starts. */
	private RechargeActivity payAndOpenRecharge() throws Exception {
		return Robolectric.buildActivity(RechargeActivity.class, pay()).setup().get();
	}

	/** Plays the WebView: follows the recharge page and hands each URL to the activity's client. */
	private static void followPage(RechargeActivity activity, String url) throws Exception {
		// Depends on the recharge layout: the content view's first child is a ViewGroup whose
		// child at index 1 is the WebView, so reordering that layout breaks this lookup.
		ViewGroup parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		WebView webView = (WebView) parent.getChildAt(1);
		WebViewClient client = shadowOf(webView).getWebViewClient();
		while (url != null) {
			client.onPageStarted(webView, url, null);
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Redirects are not followed automatically, so every hop's URL, the last included,
			// passes through onPageStarted. The loop ends at the first response that has no
			// Location header.
			connection.setInstanceFollowRedirects(false);
			// getResponseCode sends the request; the Location header is then read from its
			// response.
			connection.getResponseCode();
			url = connection.getHeaderField("Location");
			connection.disconnect();
		}
	}

	@Test
	public void initSucceedsThroughKeyRotationAndASecondInitAnswersAtOnce() throws Exception {
		// A one-element array, because the anonymous listener can only capture effectively final
		// locals yet has to report back.
		final boolean[] completed = new boolean[1];
		LoaderManager loader = LoaderManager.getInstance();
		loader.addListener(new CompletionListener() {

			@Override
			public void onComplete() {
				completed[0] = true;
			}
		});
		initPay();
		assertNull(ShadowToast.getLatestToast());
		assertTrue(completed[0]);
		assertTrue(ZYGameManager.hasAccount());
		// rotated handshake, handshake, device info
		assertEquals(3, server.requestCount());

		// Called without awaitDialogClosed, so a second init must end at once, with init no longer
		// running and the request count still 3, which means no new requests were made.
		tallatra.initPay();
		assertFalse(initing());
		assertEquals(3, server.requestCount());
	}

	@Test
	public void initWithoutAnAppKeyIsRefused() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Removes zy_app_key from the package's meta-data through Robolectric's package manager,
		// so init runs without that key and must end in the failure toast with no account.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.remove("zy_app_key");
		initPay();
		assertEquals("Init Failed !", ShadowToast.getTextOfLatestToast());
		assertFalse(ZYGameManager.hasAccount());
	}

	@Test
	public void payStartsTheRechargeScreenOnTheServersToken() throws Exception {
		initPay();
		Intent intent = pay();
		assertEquals(RechargeActivity.class.getName(), intent.getComponent().getClassName());
		// The URL is also the assertion message, so a failure prints it.
		assertTrue(intent.getStringExtra("url"),
				intent.getStringExtra("url").startsWith("http://open.gamepay.example/phone/NewRecharge/pay/orderid/"));
		PayParams params = (PayParams) intent.getSerializableExtra("params");
		// The amount of 6 from pay(6) and the item name arrive in the Serializable params extra.
		assertEquals(6f, params.getAmount(), 0f);
		assertEquals("Gold of Game", params.getPropsName());
	}

	@Test
	public void payOnASessionTheServerDoesNotKnowFails() throws Exception {
		initPay();
		// A restart yields a new server that has not seen the session that init set up, so pay
		// must start no activity and toast a failure.
		server.stop();
		server = PayServer.start();
		assertNull(pay());
		assertEquals("Purchase Failed !", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anUnpaidRechargeFailsAndFinishes() throws Exception {
		initPay();
		RechargeActivity recharge = payAndOpenRecharge();
		// Without markPaid the order stays unpaid, so following the page ends in the failure toast
		// and a finishing activity.
		followPage(recharge, recharge.getIntent().getStringExtra("url"));
		assertEquals("Purchase Failed !", ShadowToast.getTextOfLatestToast());
		assertTrue(recharge.isFinishing());
	}

	@Test
	public void aPaidRechargeSucceedsWithTheServersOrderId() throws Exception {
		initPay();
		RechargeActivity recharge = payAndOpenRecharge();
		String url = recharge.getIntent().getStringExtra("url");
		// The order id is the URL's last path segment: .../pay/orderid/42 gives 42.
		String orderId = url.substring(url.lastIndexOf('/') + 1);
		// Marked paid before the page is followed, so the redirect chain reports success.
		server.markPaid(orderId);
		followPage(recharge, url);
		// paid and rechargeOrderId are the activity's own fields, read directly once the flow is
		// over.
		assertTrue(recharge.paid);
		assertEquals(orderId, recharge.rechargeOrderId);
		assertEquals("Purchase Succeeded", ShadowToast.getTextOfLatestToast());
		assertTrue(recharge.isFinishing());
	}

	@Test
	public void backAsksFirstThenGivesUpThePayment() throws Exception {
		initPay();
		RechargeActivity recharge = payAndOpenRecharge();

		recharge.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Whether to give up to pay ?", shadowOf(dialog).getMessage());
		// The negative button closes the dialog and keeps the activity open; idle runs the
		// main-thread work that the click posted.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(recharge.isFinishing());

		recharge.onBackPressed();
		// A second back press asks again, and the positive button gives up, toasting failure and
		// finishing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Purchase Failed !", ShadowToast.getTextOfLatestToast());
		assertTrue(recharge.isFinishing());
	}
}
