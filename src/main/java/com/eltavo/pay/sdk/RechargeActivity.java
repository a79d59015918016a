/*
 * Hosts the payment page: a progress bar above a WebView that loads the url extra and keeps the
 * params extra from ZYGameManager.startRechargeActivity. RechargeWebViewClient sets paid and
 * rechargeOrderId, or ends the page, based on the URLs it sees load; pressing back asks for
 * confirmation before ConfirmClickListener reports the outcome. Callers run resetGprs after
 * finish.
 */
package com.eltavo.pay.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.eltavo.pay.sdk.entity.PayParams;
import com.eltavo.pay.sdk.listener.ZYRechargeListener;
import com.eltavo.pay.sdk.server.response.TokenResponse;
import com.eltavo.pay.sdk.utils.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class RechargeActivity extends Activity {
	public static final int STATUS_DONE = 1;
	public static final int STATUS_PENDING = 0;

	public static final String EXTRA_RECHARGE_AMOUNT = "extra_recharge_amount";

	public static final String EXTRA_RECHARGE_MODE = "extra_recharge_mode";
	public static final String EXTRA_RECHARGE_ID = "extra_recharge_id";
	public static final String EXTRA_RECHARGE_EXTRA = "extra_recharge_extra";
	public static final String EXTRA_URECHARGE_ID = "extra_urecharge_id";
	public static final String EXTRA_RECHARGE_RESULT = "extra_recharge_result";
	public static final String ACTION_SMS_RECHARGE = "com.tyd.kk.send_sms_recharge";
	private static final String PREFS_NAME = "kkgame";
	/**
	 * PARAM_INFO, ACT_RESULT, PARAM_ACT and REPORT_PATH describe the report URL that
	 * RechargeWebViewClient parses; an act of 2 carries the payment result.
	 */
	static final String PARAM_INFO = "info";
	static final int ACT_RESULT = 2;
	static final String PARAM_ACT = "act";
	static final String REPORT_PATH = "report?act=";
	ProgressBar progressBar;

	String rechargeOrderId;

	private int payMode;
	private String extraKey;
	private String extraValue;
	private int retryCount;
	private int loadState = 0;
	private String extraText;
	protected TokenResponse response;
	private String url;
	private String extraData;
	private ZYRechargeListener rechargeListener;
	PayParams payParams;
	private Intent intent;
	private WebView webView;
	/**
	 * Becomes true once the finish URL carries status/1; it picks the back-dialog message and
	 * decides whether exiting reports success or failure.
	 */
	boolean paid = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();

		intent = getIntent();
		if (null != intent) {
			url = intent.getStringExtra("url");
			payParams = (PayParams) intent
					.getSerializableExtra("params");
		}

		webView.loadUrl(url);

		initWebView();

	}

	private void initWebView() {
		// setLayerType exists only from Honeycomb on, so software rendering is requested only
		// there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		webView.getSettings().setDomStorageEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setJavaScriptEnabled(true);

		webView.setOnTouchListener(new TouchFocusListener(this));

		webView.setWebViewClient(new RechargeWebViewClient(this));
		webView.setWebChromeClient(new RechargeChromeClient(this));
	}

	/**
	 * Reads the gprs flag from the zy preferences; when it is true, turns mobile data off and
	 * stores false, so a stored flag triggers this once. With no flag stored, the default false
	 * leaves data as it is.
	 */
	final void resetGprs() {

		boolean isMobileOpen = getSharedPreferences("zy",
				Context.MODE_PRIVATE).getBoolean("gprs", false);

		if (isMobileOpen) {
			NetworkUtils.setMobileDataEnabled(
					false,
					(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));

			getSharedPreferences("zy", Context.MODE_PRIVATE)
					.edit().putBoolean("gprs", false).commit();
		}
	}

	private void initViews() {
		LinearLayout parentView = new LinearLayout(this);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 20);
		parentView.setOrientation(LinearLayout.VERTICAL);

		progressBar = new ProgressBar(this, null,
				android.R.attr.progressBarStyleHorizontal);
		parentView.addView(progressBar, params1);

		webView = new WebView(this);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		parentView.addView(webView, params2);
		this.setContentView(parentView);
	}

	@Override
	public void onBackPressed() {
		// The message depends on paid; either way Yes ends the page through ConfirmClickListener,
		// and Not only dismisses the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Prompt");
		if (!paid) {
			builder.setMessage("Whether to give up to pay ?");
		} else {
			builder.setMessage("Exit ?");
		}
		builder.setPositiveButton("Yes", new ConfirmClickListener(this));
		builder.setNegativeButton("Not", new DismissClickListener(this));
		builder.create().show();

	}

	/**
	 * Returns the text between the first colon and the first question mark, or up to the end when
	 * there is no question mark; for example, sms:12345?body=hi gives 12345. Returns null without
	 * a colon, and assumes any question mark comes after the colon.
	 */
	private String extractSpecificPart(String s) {
		String sp = null;
		if (s.contains(":")) {
			int startIndex = s.indexOf(':') + 1;
			int endIndex = s.indexOf('?');
			if (endIndex != -1) {
				sp = s.substring(startIndex, endIndex);
			} else {
				sp = s.substring(startIndex);
			}
		}
		return sp;
	}

	/**
	 * Returns the URL-decoded value of a body= parameter after the first question mark; for
	 * example, x?a=1&body=hi%20there gives hi there. The last such parameter wins, and the result
	 * is null when there is no query or no body parameter.
	 */
	private String extractBodyParam(String s) {
		String body = null;
		if (s.contains("?")) {
			int startIndex = s.indexOf('?') + 1;
			String everyPart = s.substring(startIndex);
			String[] sp = everyPart.split("&");
			for (String param : sp) {
				if (param.startsWith("body=")) {
					try {
						body = URLDecoder.decode(param.substring(5), "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return body;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
