// Stand-in (stubs/) for Alipay's PayTask, a billing service that can't be had here: payV2 answers unpaid
// (resultStatus 6001, the user cancelled). Only a test's own call to answerForTest makes it answer otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String sResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public static void answerForTest(String resultStatus) {
        sResultStatus = resultStatus;
    }

    /**
     * orderInfo and showPayLoading are ignored: nothing is signed or sent, unlike Alipay's SDK,
     * which pays the order.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", sResultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
