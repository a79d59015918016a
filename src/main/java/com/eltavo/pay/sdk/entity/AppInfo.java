/*
 * Holds an app's descriptive and currency settings and converts them to and from JSON with
 * snake_case keys. The JSON constructor and toJson use the same key names, so toJson output parses
 * back, except that toJson(true) leaves out app_id. Only the app id and name have getters.
 */
package com.eltavo.pay.sdk.entity;

import android.text.TextUtils;

import com.eltavo.pay.sdk.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo {
	/**appid*/
	private int appId;
	/**appName*/
	private String appName;
	/**版本名称*/
	private String versionName;
	/**appCopyright*/
	private String appCopyright;
	/**小图标地址*/
	private String smallIcon;
	/**大图标地址*/
	private String bigIcon;
	/**app使用的货币类型*/
	private int currencyType;
	/**app使用的货币名称*/
	private String currencyName;
	/**app使用的货币单位*/
	private String currencyUnit;
	/**app使用的货币兑换比例*/
	private float currencyProportion;
	
	public AppInfo(int app_id,String app_name,String version_name,String small_icon,String big_icon,String app_CopyRight,int currency_type,String currency_name,String currency_unit,float currency_proportion) {
		appId = app_id;
		appName = app_name;
		versionName = version_name;
		appCopyright = app_CopyRight;
		smallIcon = small_icon;
		bigIcon=big_icon;
		currencyType = currency_type;
		currencyName = currency_name;
		currencyUnit = currency_unit;
		currencyProportion = currency_proportion;
	}

	/**
	 * Null or empty json leaves every field at its Java default (0, 0.0 or null). Otherwise
	 * defaults of 0, empty string and 0.0 are passed to JsonUtils. Malformed JSON is caught and
	 * printed, so fields not read before the error keep their Java defaults.
	 */
	public AppInfo(String json) {
		if(!TextUtils.isEmpty(json))
		{
			try { 
				JSONObject obj=new JSONObject(json);
				appId = JsonUtils.getInt(obj, "app_id",0);
				appName = JsonUtils.getString(obj, "app_name","");
				versionName = JsonUtils.getString(obj, "version_name","");
				smallIcon = JsonUtils.getString(obj, "small_icon","");
				bigIcon=JsonUtils.getString(obj, "big_icon", "");
				appCopyright = JsonUtils.getString(obj, "app_copyright", "");
				currencyType = JsonUtils.getInt(obj, "currency_type",0);
				currencyName = JsonUtils.getString(obj, "currency_name","");
				currencyUnit = JsonUtils.getString(obj, "currency_unit","");
				currencyProportion = JsonUtils.getFloat(obj, "currency_proportion", 0.0F);
			}
			catch (JSONException e) {
                e.printStackTrace();
            }
		}
	}
	
	
	/**
	 * org.json drops a key whose value is null, so fields left null by an empty-json construction
	 * are absent from the output. A JSONException, for example from a NaN proportion, makes the
	 * method return an empty string.
	 */
	public String toJson(boolean ignoreAppId)
	{
		String value="";
		JSONObject object=new JSONObject();
		try {
			if (!ignoreAppId) {
				object.put("app_id", appId);
			}
			object.put("app_name", appName);
			object.put("version_name", versionName);
			object.put("small_icon", smallIcon);
			object.put("big_icon", bigIcon);
			object.put("app_copyright", appCopyright);
			object.put("currency_type", currencyType);
			object.put("currency_name", currencyName);
			object.put("currency_unit", currencyUnit);
			object.put("currency_proportion", currencyProportion);
			value=object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	
	public int getAppId()
	{
		return appId;
	}
	
	public String getAppName()
	{
		return appName;
	}
}
