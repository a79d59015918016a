/*
 * Resolves a string resource name to its numeric id in the running app's package, using the
 * context held by ZYGameManager. With no context the package name is empty and no lookup is made,
 * so the result stays 0.
 */
package com.eltavo.pay.sdk.resources;

import android.content.res.Resources;

import com.eltavo.pay.sdk.ZYGameManager;

public class ResourceLookup {
	private static String getAppPackageName()
    {
        if (ZYGameManager.getAppContext() != null)
        	return ZYGameManager.getAppContext().getPackageName();
        else
        	return "";
    }
    
    private static Resources getAppResources()
    {
        if(ZYGameManager.getAppContext() != null)
    		return ZYGameManager.getAppContext().getResources();
        else
        	return null;
    }
	
	private static Resources getFallbackResources()
    {
        Resources ret = null;
        if(ZYGameManager.getAppContext()!= null)
        	ret = ZYGameManager.getAppContext().getResources();
        return ret;
    }
	
	public static int getStringId(String key)
	{
        String packageName = getAppPackageName();
        int id = 0;
		Resources res = getAppResources();
		if(res != null)
		{
        	id = res.getIdentifier(key, "string", packageName);
		}
        // Android returns 0 for an unknown name, so a zero id triggers a second lookup through
        // getFallbackResources with the same key and package.
        if(id == 0)
        {
        	res = getFallbackResources();
        	if(res != null)
        	{
            	id = res.getIdentifier(key, "string", packageName);
        	}
        }
        
        return id;
	}
}
