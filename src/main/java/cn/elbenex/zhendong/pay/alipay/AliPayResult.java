package cn.elbenex.zhendong.pay.alipay;

import java.util.Map;

/**
 * The answer of PayTask.payV2: resultStatus "9000" paid, "8000" being confirmed, anything else failed.
 */
public class AliPayResult {

    private final String resultStatus;

    public AliPayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
