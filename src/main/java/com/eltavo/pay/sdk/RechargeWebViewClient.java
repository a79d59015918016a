/*
 * Watches page loads in the recharge WebView and turns two kinds of URL into payment outcomes. A
 * finish page whose path carries status/1 marks the activity paid and records its order id. A
 * report URL with act=2 either fails the payment, or decrypts a Base64, 3DES info parameter whose
 * JSON result of 1 reports success. Each report outcome closes the activity and calls resetGprs,
 * but only when a recharge listener is registered.
 */
package com.eltavo.pay.sdk;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltavo.pay.sdk.crypt.TripleDesCipher;
import com.eltavo.pay.sdk.listener.ZYRechargeListener;
import com.eltavo.pay.sdk.utils.LogUtils;
import com.eltavo.pay.sdk.utils.UrlUtils;

import org.json.JSONObject;

class RechargeWebViewClient extends WebViewClient {
	final RechargeActivity activity;

	RechargeWebViewClient(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every link opens inside this WebView instead of an external browser.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		if (url.contains("NewRecharge/rechargeFinish")) {

			if (url.contains("status/1")) {
				activity.paid = true;
				// For example, .../orderid/A12/outorderid/... gives orderid/A12, which splits on
				// the slash into orderid and A12, keeping A12.
				String orderIdStr = url.substring(url.indexOf("orderid"),
						url.indexOf("/outorderid"));
				String[] orderId = orderIdStr.split("/");
				activity.rechargeOrderId = orderId[1];
			}

		} else {

			if (url.contains(RechargeActivity.REPORT_PATH)) {

				try {
					Bundle bundle = UrlUtils.parseQuery(url);
					// A missing or non-numeric act throws here and is caught below, so the report
					// is skipped.
					int act = Integer.parseInt(bundle.getString(RechargeActivity.PARAM_ACT));
					String info = bundle.getString(RechargeActivity.PARAM_INFO);

					if (act == RechargeActivity.ACT_RESULT) {

						ZYRechargeListener listener = ZYGameManager
								.getRechargeListener();

						// Checks the raw URL text, not the parsed query.
						if (url.contains("result=-1")) {

							if (null != listener) {
								listener.fail(activity.payParams, "");

								activity.finish();

								// 如果之前数据连接没有开启 ，则关闭
								activity.resetGprs();
							}

						} else {
							byte[] decrypt = TripleDesCipher.decrypt(Base64
									.decode(info.getBytes(), Base64.NO_WRAP));

							String result = new String(decrypt);
							LogUtils.debug("RechargeActivity", "result--" + result);
							JSONObject jb = new JSONObject(result);
							String rt = jb.getString("result");
							if (rt.equals("1")) {

								JSONObject jsonobjectInfo = jb
										.getJSONObject("info");

								if (null != listener) {
									listener.success(activity.payParams,
											jsonobjectInfo
													.getString("zyOrderId"));

									activity.finish();

									// 如果之前数据连接没有开启 ，则关闭
									activity.resetGprs();
								}

							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
}
