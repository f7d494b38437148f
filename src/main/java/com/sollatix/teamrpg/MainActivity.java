/*
 * Activity whose public methods start the WXPaySDK and AliPaySDK helpers and forward payment
 * request strings to them, logging each step to Unity through CommonTools.
 */
package com.sollatix.teamrpg;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The Context is cast to Activity. A Context that is not an Activity throws
     * ClassCastException, which is caught and returned as false, as is any other exception from
     * either Init.
     */
    public boolean InitSDKProxy(Context activity) {
        System.out.println("InitSDKProxy  ===>");
        CommonTools.SendToUnity("setlog", "InitSDKProxy ====>");
        try {
            // 初始化wxSdk
            WXPaySDK.Init((Activity) activity);
            //初始化支付宝sdk
            AliPaySDK.Init((Activity) activity);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void WxPayRequest(String wxPayBodyJson) {
        System.out.println("WxPayRequest  ===>" + wxPayBodyJson);
        CommonTools.SendToUnity("setlog", "WxPayRequest ====>");
        WXPaySDK.WxPayRequest(wxPayBodyJson);
    }

    public void AliPayRequest(String aliPayBodyJson) {
        System.out.println("AliPayRequest  ===>" + aliPayBodyJson);
        CommonTools.SendToUnity("setlog", "AliPayRequest ====>");
        AliPaySDK.AliPayRequest(aliPayBodyJson);
    }

    /**
     * Sends a fixed JSON object with eventName "test", testid 1, teststr "teststr" and the given
     * msg straight to Unity.
     */
    public void Test(String msg) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("eventName", "test");
            jsonObj.put("testid", 1);
            jsonObj.put("teststr", "teststr");
            jsonObj.put("msg", msg);
            CommonTools.SendToUnity(jsonObj.toString());
        } catch (JSONException e) {
            System.out.println("PayActivity error  ===>" + e.toString());
        }
    }
}
