/*
 * Starts Alipay payments from a JSON request and reports the outcome to Unity as JSON messages
 * through CommonTools.SendToUnity. Init stores the Activity in a static field that the worker
 * thread in AliPayRequest later passes to PayTask, so Init must run before any request.
 */
package com.sollatix.teamrpg;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AliPaySDK {

    private static Activity _activity;

    public static void Init(Activity activity) {
        _activity = activity;
        CommonTools.SendToUnity("setlog", "alipay init success");
    }

    /**
     * The order string comes from the "prepayId" key. A malformed body or a missing key throws
     * JSONException before any thread starts, and then only a setlog message is sent.
     */
    public static void AliPayRequest(String aliPayBodyJson) {
        try {
            final JSONObject jo = new JSONObject(aliPayBodyJson);
            final String orderInfo = jo.get("prepayId").toString();

            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(_activity);
                    Map<String, String> result = alipay.payV2(orderInfo, true);

                    System.out.println("AliPayRequest  ===>" + result.toString());
                    CommonTools.SendToUnity("setlog", "AliPayRequest  ===>" + result.toString());

                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("eventName", "alipayres");
                        jsonObj.put("result", result.get("resultStatus"));
                        CommonTools.SendToUnity(jsonObj.toString());
                    } catch (JSONException e) {
                    }

                    CommonTools.SendToUnity("");
                }
            };

            // payV2 blocks until the payment flow ends, so it runs on a fresh thread and this
            // method returns at once.
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (JSONException e) {
            System.out.println("AliPayRequest error  ===>" + e.toString());
            CommonTools.SendToUnity("setlog", "AliPayRequest error  ===>" + e.toString());
        }
    }
}
