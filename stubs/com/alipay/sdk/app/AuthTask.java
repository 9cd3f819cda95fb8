// Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk.app): answers a successful sign-in with a fixed auth code.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public static final String AUTH_CODE = "alipay-auth-code";
    public static final String OPEN_ID = "alipay-open-id";

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", "success=\"true\"&result_code=\"200\"&auth_code=\"" + AUTH_CODE
                + "\"&alipay_open_id=\"" + OPEN_ID + "\"");
        result.put("memo", "");
        return result;
    }
}
