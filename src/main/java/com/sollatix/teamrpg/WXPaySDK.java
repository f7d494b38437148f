/*
 * Starts WeChat payments through the WeChat OpenSDK from a JSON request and reports the SDK's
 * answer to Unity as JSON messages through CommonTools.SendToUnity. Init creates the IWXAPI that
 * WxPayRequest later sends the PayReq with, so Init must run before any request.
 */
package com.sollatix.teamrpg;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPaySDK {

    private static IWXAPI _api;

    public static void Init(Activity activity) {
        _api = WXAPIFactory.createWXAPI(activity, null);
        CommonTools.SendToUnity("setlog", "wxpay init success");
    }

    /**
     * The keys are named like PayReq's fields. A malformed body or a missing key throws
     * JSONException before anything is sent, and then only a setlog message is sent.
     */
    public static void WxPayRequest(String wxPayBodyJson) {
        try {
            JSONObject jo = new JSONObject(wxPayBodyJson);
            PayReq req = new PayReq();
            req.appId = jo.getString("appId");
            req.partnerId = jo.getString("partnerId");
            req.prepayId = jo.getString("prepayId");
            req.nonceStr = jo.getString("nonceStr");
            req.timeStamp = jo.getString("timeStamp");
            req.packageValue = jo.getString("packageValue");
            req.sign = jo.getString("sign");

            boolean registered = _api.registerApp(req.appId);
            boolean sent = _api.sendReq(req);

            String answer = "WxPayRequest  ===>registerApp " + registered + ", sendReq " + sent;
            System.out.println(answer);
            CommonTools.SendToUnity("setlog", answer);
        } catch (JSONException e) {
            System.out.println("WxPayRequest error  ===>" + e.toString());
            CommonTools.SendToUnity("setlog", "WxPayRequest error  ===>" + e.toString());
        }
    }
}
