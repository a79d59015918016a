/*
 * Turns a successful app-info reply into an AppInfo built from ten JSON keys. BaseResponse's
 * constructor calls parseBody with the decoded body, so appInfo is filled before this constructor
 * returns.
 */
package com.eltavo.pay.sdk.server.response;

import com.eltavo.pay.sdk.entity.AppInfo;
import com.eltavo.pay.sdk.server.ResultCode;
import com.eltavo.pay.sdk.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoResponse extends BaseResponse {
	/**
	 * Must keep no initializer: parseBody sets it during super(packet), and a field initializer
	 * would run afterwards and overwrite it.
	 */
	private AppInfo appInfo;
	
	public AppInfoResponse(ResponsePacket packet) {
		super(packet);
	}

	/**
	 * Leaves appInfo null when the result code is not SUCCESS or the body is not valid JSON, so
	 * callers of getAppInfo must handle null.
	 */
	@Override
	void parseBody(String str) {
		try {
			if (header.resultCode == ResultCode.SUCCESS) {
				JSONObject jsonObject = new JSONObject(str);
				int appId = JsonUtils.getInt(jsonObject, "app_id", 0);
				String appName = JsonUtils.getString(jsonObject, "app_name", "");
				String versionName = JsonUtils.getString(jsonObject, "version_name", "");
				String smallIcon = JsonUtils.getString(jsonObject, "small_icon", "");
				String bigIcon = JsonUtils.getString(jsonObject, "big_icon", "");
				String appCopyright = JsonUtils.getString(jsonObject, "app_copyright", "");
				int currencyType = JsonUtils.getInt(jsonObject, "currency_type", 0);
				String currencyName = JsonUtils.getString(jsonObject, "currency_name", "");
				String currencyUnit = JsonUtils.getString(jsonObject, "currency_unit", "");
				float currencyProportion = JsonUtils.getFloat(jsonObject, "currency_proportion", 0);
				appInfo = new AppInfo(appId, appName, versionName, smallIcon, bigIcon, 
						appCopyright, currencyType, currencyName, currencyUnit, currencyProportion);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public AppInfo getAppInfo() {
		return appInfo;
	}
}
