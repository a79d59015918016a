/*
 * Posts one binary request over HTTP or HTTPS and reads back a ResponsePacket. sendRequest writes
 * a fixed header, including the secret key currently held by SdkConfig, followed by the encoded
 * body. It then parses either the normal or the error stream. Every failure path ends in a
 * non-null packet whose code tells whether the network was down. readText and applyUserAgent are
 * small helpers for reading text and setting a User-Agent header.
 */
package com.eltavo.pay.sdk.server;

import com.eltavo.pay.sdk.SdkConfig;
import com.eltavo.pay.sdk.ZYGameManager;
import com.eltavo.pay.sdk.server.request.BaseRequest;
import com.eltavo.pay.sdk.server.response.ResponsePacket;
import com.eltavo.pay.sdk.utils.LogUtils;
import com.eltavo.pay.sdk.utils.NetworkUtils;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * HTTP连接类
 */
public class HttpHelper {

    /**
     * Applied by applyUserAgent only when non-null; otherwise the connection keeps its default
     * agent.
     */
    public static String userAgent;

    static final HostnameVerifier hostnameVerifier = new DefaultHostnameVerifier();
    
    /**
     * 安装自定义的SSL上下文，必须在openConnection之前调用
     */
    private static void installSslContext() {
        try {
            // Passing null key and trust managers makes the context use the platform defaults; the
            // factory is installed process-wide for all later HttpsURLConnections.
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ResponsePacket sendRequest(URL url, BaseRequest request) {
        ResponsePacket p = null;
        try {
            DataOutputStream out = null;
            InputStream ins = null;
            HttpURLConnection connection;

            if (url.getProtocol().toLowerCase().equals("https")) {
            	installSslContext();
                HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
                https.setHostnameVerifier(hostnameVerifier);
                connection = https;
            }
            else {
                connection = (HttpURLConnection) url.openConnection();
            }

            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("connection", "close"); // 不建议重用TCP连接

            // Header layout is sequence (2 bytes), body length (4), format version (2), request
            // type (2), secret key bytes, crypt type (1), extra bytes, then the body; the length
            // field counts the body only.
            byte[] dataRequest = request.encodeRequest();
            out = new DataOutputStream(connection.getOutputStream());
            out.writeShort(request.sequence);
            out.writeInt(dataRequest.length);
            out.writeShort(request.formatVersion);
            out.writeShort(request.requestType);
            // The key is encoded with the platform default charset and written without a length
            // prefix, so the reader must know its size.
            out.write(SdkConfig.getInstance().getSecretKey().getBytes());
            out.writeByte(request.cryptType);
            out.write(request.extraBytes);
            out.write(dataRequest);
            out.flush();
            
            if (out != null) {
                out.close();
            }

            connection.connect();
            
            try {
	            ins = connection.getInputStream();
	            if (ins != null) {
	                p = ResponsePacket.readPacket(new DataInputStream(ins));
	            }
            } catch (IOException e) {
            	e.printStackTrace();
            	LogUtils.logError("HttpConnectionHelper", e.getMessage());
            	// getInputStream throws for HTTP error statuses, so the body is read from the
            	// error stream instead, with readPacketFor, which also receives the original
            	// request.
            	ins = connection.getErrorStream();
            	if (ins != null) {
            		p = ResponsePacket.readPacketFor(new DataInputStream(ins), request);
                }
            } 

            if (ins != null) {
                ins.close();
            }
        }
        catch (Exception e) {
        	e.printStackTrace();
        	LogUtils.logError("HttpConnectionHelper", e.getMessage());
        }

        // Only reached when no packet was parsed; the network check decides the code, e.g. a
        // device that is offline gets NET_ERROR (-2), otherwise OTHER_ERROR (-1).
        if (p == null) {
            if (NetworkUtils.isNetworkConnected(ZYGameManager.getAppContext())) {
            	LogUtils.logError("HttpConnectionHelper", "ResultCode.OTHER_ERROR!");
                p = new ResponsePacket(ResultCode.OTHER_ERROR, "");
            }
            else {
            	LogUtils.logError("HttpConnectionHelper", "ResultCode.NET_ERROR!");
                p = new ResponsePacket(ResultCode.NET_ERROR, "");
            }
        }

        return p;
    }
    
    public static String readText(BufferedReader in) throws IOException {
        StringBuilder sb = new StringBuilder();
        String line = null;
        // Each line is followed by a newline, including the last; an empty reader yields an empty
        // string.
        while ((line = in.readLine()) != null) {
            sb.append(line).append('\n');
        }
        return sb.toString();
    }
    
    private static void applyUserAgent(HttpURLConnection conn) {
        if (null != userAgent) {
            conn.setRequestProperty("User-Agent", userAgent);
        }
    }
}
