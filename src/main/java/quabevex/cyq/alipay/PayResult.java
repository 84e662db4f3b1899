/*
 * Holds the two strings of a payment result map, found under resultStatus and result; either is
 * null when its key is missing.
 */
package quabevex.cyq.alipay;

import java.util.Map;

/**
 * PayTask.payV2's result, read under Alipay's keys.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
