package com.eltavo.pay.sdk.listener;

public interface ZYInitListener {
	/**init success*/
    public void iniSuccess();
    /**init fail*/
    public void iniFail(String msg);
}
