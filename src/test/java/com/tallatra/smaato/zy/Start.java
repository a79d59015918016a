/*
 * Runs as a Robolectric test but only prints. It builds and shows the tallatra activity and prints
 * its view tree. It then starts a PayServer and calls initPay() and pay(6) as the game engine
 * does, printing whether an account exists, which screen started and any new toast. The server is
 * stopped in finally, even when a step throws.
 */
package com.tallatra.smaato.zy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.eltavo.pay.sdk.SdkTestState;
import com.eltavo.pay.sdk.ZYGameManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import payserver.PayServer;

/**
 * The start (not a test): launches the launcher activity under Robolectric and prints its screen, then
 * starts the pay server stand-in and makes the game engine's calls initPay() and pay(6), printing each
 * outcome. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/**
	 * Number of toasts already printed, so printToast prints only a newer one.
	 */
	private int toasts;

	/**
	 * Depth-first walk: each level adds two spaces of indent and prints the view's class with its
	 * laid-out size.
	 */
	static void print(View view, String indent) {
		System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight());
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}

	private void printToast() {
		// Compares counts rather than texts, so a repeated message still prints.
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void start() throws Exception {
		// visible() attaches the activity to a window, so layout runs and the printed sizes are
		// not zero.
		tallatra activity = Robolectric.buildActivity(tallatra.class).setup().visible().get();
		System.out.println("Screen of " + activity.getComponentName().getClassName() + ":");
		print(activity.findViewById(android.R.id.content), "  ");

		PayServer server = PayServer.start();
		try {
			// The port shown is read from the http.proxyPort system property.
			System.out.println("Pay server stand-in on 127.0.0.1:" + System.getProperty("http.proxyPort"));
			tallatra.initPay();
			SdkTestState.awaitDialogClosed();
			System.out.println("initPay(): " + (ZYGameManager.hasAccount() ? "init succeeded" : "init failed"));
			printToast();

			tallatra.pay(6);
			SdkTestState.awaitDialogClosed();
			// null when pay started no activity.
			Intent recharge = shadowOf(activity).getNextStartedActivity();
			System.out.println("pay(6): " + (recharge == null ? "no recharge screen"
					: recharge.getComponent().getClassName() + " on " + recharge.getStringExtra("url")));
			printToast();
		} finally {
			server.stop();
		}
	}
}
