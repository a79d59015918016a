/*
 * Runs the SDK's request flows against one fixed endpoint. sendRequest first performs the
 * fetchPublicKey handshake, which stores a session id as SdkConfig's secret key. Only then does it
 * post the real request through HttpHelper, which writes that key into the header. fetchConfig
 * uses this path for a DeviceInfoRequest, while submitPayment posts its RechargeRequest directly
 * and so relies on a key set by an earlier handshake. Errors are printed and generally surface as
 * a null result.
 */
package com.eltavo.pay.sdk.server;

import com.eltavo.pay.sdk.SdkConfig;
import com.eltavo.pay.sdk.ZYGameManager;
import com.eltavo.pay.sdk.server.request.AppInitRequest;
import com.eltavo.pay.sdk.server.request.BaseRequest;
import com.eltavo.pay.sdk.server.request.DeviceInfoRequest;
import com.eltavo.pay.sdk.server.request.RechargeRequest;
import com.eltavo.pay.sdk.server.response.AppInfoResponse;
import com.eltavo.pay.sdk.server.response.BaseResponse;
import com.eltavo.pay.sdk.server.response.ResponsePacket;
import com.eltavo.pay.sdk.server.response.SessionResponse;
import com.eltavo.pay.sdk.server.response.TokenResponse;
import com.eltavo.pay.sdk.utils.LogUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class ServerApi {
    /**
     * The http scheme means HttpHelper takes its plain, non-TLS branch for every call here.
     */
    public final static String BASE_URL = "http://open.gamepay.example/phone/index.php";
    private static volatile boolean running = false;
    
    public static AppInfoResponse fetchConfig() {
        ResponsePacket r;
        AppInfoResponse res = null;
        try {
            BaseRequest infoRequest = new DeviceInfoRequest();
            r = sendRequest(infoRequest, null);
            // res stays null when sendRequest yields null or when either step throws.
            if (r != null) {
                res = new AppInfoResponse(r);
            } 
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
    
    /**
     * 发送服务器请求
     * 
     * @param outRequest
     *            发出请求
     * @param inResponse
     *            返回响应
     * @return 服务器返回结果
     */
    protected static ResponsePacket sendRequest(BaseRequest outRequest, BaseResponse inResponse) {
    	ResponsePacket r = null;
        try {
            SessionResponse sessionResponse = fetchPublicKey();
            ResultCode resultCode = sessionResponse.getResultCode();
            // A failed handshake is returned as a packet carrying the handshake's own code and
            // message, so the real request is never sent.
            if (resultCode == ResultCode.SUCCESS) {
            	r = HttpHelper.sendRequest(new URL(BASE_URL), outRequest);
            } else {
            	r = new ResponsePacket(sessionResponse.getResultCode(),sessionResponse.getResultCode().message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
       
        return r;
    }
    
    /**
     * 获取公钥，发送初始化协议
     * 
     * @return 初始化成功结果
     */
    private static SessionResponse fetchPublicKey() {
        URL url;
        SessionResponse r = null;
        try {
            url = new URL(BASE_URL);
            // Repeats the init request until the server answers SUCCESS or a code other than
            // INVALIDATE_PUBLIC_KEY; on that code the new modulus is stored and keys are
            // regenerated before the next try.
            while (true) {
                 AppInitRequest request = new AppInitRequest(ZYGameManager.getAppContext().getPackageName());
                 ResponsePacket p = HttpHelper.sendRequest(url, request);
                 r = new SessionResponse(p);
                 ResultCode resultCode = r.getResultCode();
                 if (resultCode == ResultCode.SUCCESS) {
                     // Must happen before any later HttpHelper.sendRequest, which reads the secret
                     // key from SdkConfig into each header.
                     SdkConfig.getInstance().setSecretKey(r.getSessionId());
                     break;
                 } else if (resultCode == ResultCode.INVALIDATE_PUBLIC_KEY) {
                     SdkConfig.getInstance().setModulus(r.getPublicKey());
                     SdkConfig.getInstance().generateKeys();
                 } else {
                	LogUtils.log(resultCode.message);
                 	break;
                 }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return r;
    }
    
    /**
     * 提交充值请求
     */
    public static TokenResponse submitPayment(String rechargeId, String extra, int mode,float amount, String propsName, int currencyType) {
        TokenResponse r = null;

        URL url;
        try {
            url = new URL(BASE_URL);
            RechargeRequest request = new RechargeRequest(rechargeId,extra,mode,amount,propsName,currencyType);
            ResponsePacket p = HttpHelper.sendRequest(url, request);
            // HttpHelper always returns a packet, so r is null only when the URL is malformed.
            r = new TokenResponse(p);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            LogUtils.logError("KKInnerApi", e.getMessage());
        }
        return r;
    }
}
