/*
 * Checks HTTPS host names by handing each call to the platform's default HostnameVerifier, so it
 * accepts exactly what that default accepts.
 */
package com.eltavo.pay.sdk.server;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * HTTPS请求的主机名校验
 */
class DefaultHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
