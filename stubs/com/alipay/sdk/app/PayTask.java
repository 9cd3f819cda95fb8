// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): the user never pays here, so it answers "cancelled".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** For tests only: true makes payV2 answer paid (resultStatus 9000). */
    public static boolean answerPaid = false;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answerPaid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", answerPaid ? "" : "用户中途取消");
        return result;
    }
}
