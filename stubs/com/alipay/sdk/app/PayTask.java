/*
 * Stand-in for Alipay's PayTask, which the real Alipay SDK brings in the game. The Alipay payment
 * flow (its app and servers) is not rebuilt here: payV2 never pays and always answers with the
 * user-cancelled status 6001.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "stand-in PayTask: no payment made");
        result.put("result", "");
        return result;
    }
}
