/*
 * Cocos2d-x game activity that loads the native library, shows an auto-reloading Smaato banner,
 * and offers static methods to start the payment SDK, buy in-game gold and show toasts. Those
 * static methods dereference mConetext, so they need a live instance, which is set in onCreate and
 * cleared in onDestroy. Successful init and purchase reach native code through initSuccess and
 * paySuccess, queued onto the GL thread.
 */
package com.tallatra.smaato.zy;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.smaato.soma.AdDimension;
import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.BannerView;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.exception.AdReceiveFailed;
import com.eltavo.pay.sdk.ZYGameManager;
import com.eltavo.pay.sdk.entity.PayParams;
import com.eltavo.pay.sdk.listener.ZYInitListener;
import com.eltavo.pay.sdk.listener.ZYRechargeListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class tallatra extends Cocos2dxActivity {

	private final long PUBLISHER_ID = 1100017903;
	private final long AD_SPACE_ID = 130084615;

	/**
	 * Guards initPay against a second concurrent init; either init callback clears it.
	 */
	private static boolean mIsIniting;
	private static ZYInitListener mZyInitListener;
	static Activity mConetext;
	static BannerView mBannerView;

	static {
		System.loadLibrary("cocos2dcpp");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mConetext = this;
		initBanner(this);
		mIsIniting = false;
		mZyInitListener = new ZYInitListener() {

			@Override
			public void iniSuccess() {
				mIsIniting = false;
				// queueEvent runs the native callback on the GL rendering thread.
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

					@Override
					public void run() {
						initSuccess();
					}
				});
			}

			@Override
			public void iniFail(String errorMsg) {
				mIsIniting = false;
				Toast.makeText(getApplicationContext(), "Init Failed !",
						Toast.LENGTH_LONG).show();
			}
		};
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests RGB565 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	protected void onDestroy() {
		if (mBannerView != null) {
			mBannerView.destroy();
		}
		super.onDestroy();
		mConetext = null;
	}

	public static void initPay() {
		// The flag is set only when the posted runnable runs, so it blocks calls made after init
		// has begun on the UI thread.
		if (!mIsIniting) {
			mConetext.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mIsIniting = true;
					ZYGameManager.init(mConetext, mZyInitListener);
				}
			});
		}
	}

	public static void pay(float money) {
		final PayParams params = new PayParams();
		params.setAmount(money);
		params.setPropsName("Gold of Game");
		// The order id is the current time in milliseconds, so two purchases in the same
		// millisecond share an id.
		params.setOrderId(System.currentTimeMillis() + "");
		params.setmPayType(2);
		params.setExtraParam("extra");
		mConetext.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Posted to the UI thread because pay may show a Toast and start an AsyncTask.
				ZYGameManager.pay(params, mConetext, new ZYRechargeListener() {

					@Override
					public void success(PayParams params, String orderId) {
						Toast.makeText(tallatra.getContext(),
								"Purchase Succeeded", Toast.LENGTH_SHORT).show();
						Cocos2dxGLSurfaceView.getInstance().queueEvent(
								new Runnable() {

									@Override
									public void run() {
										paySuccess();
									}
								});
					}

					@Override
					public void fail(PayParams params, String erroMsg) {

						// Failure only shows a toast; native code is not notified.
						Toast.makeText(tallatra.getContext(),
								"Purchase Failed !", Toast.LENGTH_SHORT)
								.show();
					}
				});
			}
		});

	}

	public static void toast(final String tipString) {
		if (!TextUtils.isEmpty(tipString)) {
			mConetext.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(mConetext, tipString, Toast.LENGTH_SHORT)
							.show();
				}
			});
		}
	}

	/** Smaato **/
	public static void showSmaatoAd() {
		// Requests a new banner now, on top of the automatic reload set up in initBanner.
		if (mBannerView != null) {
			mBannerView.asyncLoadNewBanner();
		}
	}

	private void initBanner(Activity activity) {
		mBannerView = new BannerView(activity);

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 110);

		// Adds the banner over the game view, full width and 110 pixels high.
		activity.addContentView(mBannerView, lp);

		mBannerView.getAdSettings().setAdDimension(AdDimension.DEFAULT);
		mBannerView.getAdSettings().setPublisherId(PUBLISHER_ID);
		mBannerView.getAdSettings().setAdspaceId(AD_SPACE_ID);

		mBannerView.setAutoReloadEnabled(true);
		mBannerView.setAutoReloadFrequency(180);

		mBannerView.addAdListener(new AdListenerInterface() {

			@Override
			public void onReceiveAd(AdDownloaderInterface downloader,
					ReceivedBannerInterface banner) throws AdReceiveFailed {
				// Logs the banner's error message for every received ad; nothing else is done with
				// it.
				Log.e("chl", "--------" + banner.getErrorMessage());
			}
		});
	}

	private void attach2Activity(Activity activity) {
	}

	/**
	 * 支付成功的回调
	 */
	public static native void paySuccess();

	/**
	 * SDK 初始化成功的回调
	 */
	public static native void initSuccess();
}
