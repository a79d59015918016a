/*
 * Holds kk_-prefixed string resource names usable as keys for ResourceLookup.getStringId; each
 * instance also keeps the ResourceSource it was given.
 */
package com.eltavo.pay.sdk.resources;

public final class StringKeys {
    final ResourceSource resourceSource;

    public StringKeys(ResourceSource sourceLocale) {
        this.resourceSource = sourceLocale;
    }

    //"确认"
    public static final String confirmLabel = "kk_confirm";

    //"取消"
    public static final String cancelLabel = "kk_cancel";

    //正在发送短信
    public static final String sendingSmsLabel = "kk_send_sms_sending";

    public static final String sendSmsMsgLabel = "kk_send_sms_msg";
}
