/*
 * Checks the game activity tallatra under Robolectric. Its content view holds the game's GL view
 * and a 110-pixel banner. showSmaatoAd starts banner loads that show up as log entries under the
 * tag chl. The test also covers the toast bridge and pay's refusal of a zero amount. Loads are
 * counted through ShadowLog, and the main looper's clock is advanced to drive auto reload.
 */
package com.tallatra.smaato.zy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.smaato.soma.BannerView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TallatraTest {

	/**
	 * Each banner load the game hears adds one log entry under chl.
	 */
	private static int adLogs() {
		return ShadowLog.getLogsForTag("chl").size();
	}

	@Test
	public void launchShowsTheGameViewAndAnAutoReloadingBannerUntilDestroyed() {
		ActivityController<tallatra> controller = Robolectric.buildActivity(tallatra.class).setup();
		ViewGroup content = (ViewGroup) controller.get().findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		View banner = content.getChildAt(1);
		assertTrue(banner instanceof BannerView);
		assertEquals(110, banner.getLayoutParams().height);

		tallatra.showSmaatoAd();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, adLogs());
		// Advancing the clock 180 seconds brings exactly one more load, which is the auto reload.
		shadowOf(Looper.getMainLooper()).idleFor(180, TimeUnit.SECONDS);
		assertEquals(2, adLogs());

		// After destroy, another 360 seconds bring no load, so reloading stops with the activity.
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(360, TimeUnit.SECONDS);
		assertEquals(2, adLogs());
	}

	@Test
	public void showSmaatoAdReachesTheBannerListenerWithItsIds() {
		Robolectric.buildActivity(tallatra.class).setup();
		tallatra.showSmaatoAd();
		shadowOf(Looper.getMainLooper()).idle();
		String message = ShadowLog.getLogsForTag("chl").get(0).msg;
		// The log message has to carry the publisher id and the ad space id that the game sets on
		// the banner.
		assertTrue(message, message.contains("1100017903") && message.contains("130084615"));
	}

	@Test
	public void toastShowsTheGamesTextAndNothingForAnEmptyOne() {
		Robolectric.buildActivity(tallatra.class).setup();
		tallatra.toast("Level up");
		assertEquals("Level up", ShadowToast.getTextOfLatestToast());
		// An empty text shows nothing, so the count stays at the one earlier toast.
		tallatra.toast("");
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void payWithoutAnAmountIsRefusedBeforeAnyRequest() {
		Robolectric.buildActivity(tallatra.class).setup();
		// No server is started here, so the toast is the only outcome checked for a zero amount.
		tallatra.pay(0);
		assertEquals("The parameters of payment is not correct", ShadowToast.getTextOfLatestToast());
	}
}
