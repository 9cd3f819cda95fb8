/*
 * Parses a raw result map once, in the constructor. resultStatus is copied, and result_code,
 * auth_code and alipay_open_id are pulled from the result string. The getters only return what was
 * stored, and any key absent from the string leaves its field null.
 */
package cn.elbenex.zhendong.pay.alipay;

import java.util.Map;

/**
 * The answer of AuthTask.authV2: resultStatus, plus the fields of its "result" string
 * (key=value pairs joined by '&'; with removeBrackets the quotes around each value are dropped).
 */
public class AuthResult {

    private final String resultStatus;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        // Without a result string, the three parsed fields stay null.
        if (result == null) return;
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without '=' are skipped. Only the first '=' splits, so any later ones stay in
            // the value.
            if (eq < 0) continue;
            String value = pair.substring(eq + 1);
            // For example, auth_code="abc" gives abc, while a value made of a lone quote is kept
            // because it is shorter than two chars.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // Other keys are ignored, and a repeated key overwrites the earlier value, so the last
            // occurrence wins.
            switch (pair.substring(0, eq)) {
                case "result_code":
                    resultCode = value;
                    break;
                case "auth_code":
                    authCode = value;
                    break;
                case "alipay_open_id":
                    alipayOpenId = value;
                    break;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }
}
