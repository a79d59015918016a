/*
 * Splits the query part of a URL into a Bundle of decoded name and value strings.
 */
package com.eltavo.pay.sdk.utils;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * URL工具
 */
public class UrlUtils {

	/**
	 * 解析URL中的查询参数，参数值经过URL解码
	 */
	public static Bundle parseQuery(String url) throws UnsupportedEncodingException {
		Bundle bundle = new Bundle();
		int start = url.indexOf('?');
		if (start != -1) {
			for (String param : url.substring(start + 1).split("&")) {
				int eq = param.indexOf('=');
				// Pairs with no '=' or an empty name are skipped, and only the first '=' splits.
				// For ?a=1&=z&c&k=p=q the Bundle holds a→1 and k→p=q, and a repeated name keeps
				// its last value.
				if (eq > 0) {
					bundle.putString(URLDecoder.decode(param.substring(0, eq), "UTF-8"),
							URLDecoder.decode(param.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return bundle;
	}
}
