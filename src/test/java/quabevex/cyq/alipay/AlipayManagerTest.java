/*
 * Tests AlipayManager through the running React context. getOrderInfo must turn a JavaScript
 * params map into the sorted, URL-encoded order string, and pay must report the pay task's outcome
 * as a success or error event.
 */
package quabevex.cyq.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alipay.sdk.app.PayTask;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import org.junit.Before;
import org.junit.Test;

import quabevex.cyq.AppTest;

import java.net.URLDecoder;

public class AlipayManagerTest extends AppTest {
    private AlipayManager alipay;

    @Before
    public void startApp() {
        launch(null);
        // Uses the instance held by the bridge, so events go through the live React context.
        alipay = reactContext().getNativeModule(AlipayManager.class);
    }

    /**
     * Fills every order field plus both pay-channel values and returns what the success callback
     * received; any call to the error callback fails the test.
     */
    private String orderInfo(String enablePayChannels, String disablePayChannels) {
        WritableMap params = Arguments.createMap();
        params.putString("appId", "2016");
        params.putString("charset", "utf-8");
        params.putString("method", "alipay.trade.app.pay");
        params.putString("timestamp", "2026-12-15 10:00:00");
        params.putString("notify_url", "https://shop.example/notify?a=1&b=2");
        params.putString("timeout_express", "30m");
        params.putString("product_code", "QUICK_MSECURITY_PAY");
        params.putString("total_amount", "0.01");
        params.putString("subject", "面条");
        params.putString("body", "两碗");
        params.putString("out_trade_no", "T1");
        params.putString("enable_pay_channels", enablePayChannels);
        params.putString("disable_pay_channels", disablePayChannels);
        final String[] result = new String[1];
        // The result is read right after the call, so the success callback must run before
        // getOrderInfo returns.
        alipay.getOrderInfo(params, args -> fail(), args -> result[0] = (String) args[0]);
        return result[0];
    }

    @Test
    public void orderInfoForEachPayChannelBranch() throws Exception {
        // The closing brace is left off, so the same prefix can be followed by "}" or by a channel
        // entry.
        String biz = "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"total_amount\":\"0.01\","
                + "\"subject\":\"面条\",\"body\":\"两碗\",\"out_trade_no\":\"T1\"";
        // Shows the sorted key order and form encoding, and that ("", null) adds no channel key to
        // biz_content.
        assertEquals("app_id=2016&biz_content=" + java.net.URLEncoder.encode(biz + "}", "UTF-8")
                + "&charset=utf-8&method=alipay.trade.app.pay&notify_url=https%3A%2F%2Fshop.example%2Fnotify%3Fa%3D1%26b%3D2"
                + "&timestamp=2026-12-15+10%3A00%3A00", orderInfo("", null));

        // With both channels given, only enable_pay_channels ends the JSON; the "}&" proves that
        // nothing follows it inside biz_content.
        assertTrue(URLDecoder.decode(orderInfo("pcredit", "balance"), "UTF-8")
                .contains(biz + ",\"enable_pay_channels\":\"pcredit\"}&"));
        // With enable absent, disable_pay_channels is the one used.
        assertTrue(URLDecoder.decode(orderInfo(null, "balance"), "UTF-8")
                .contains(biz + ",\"disable_pay_channels\":\"balance\"}&"));
    }

    private String awaitEvent(String eventName) throws InterruptedException {
        // Pay results arrive off the test thread, so this polls up to 500 times at 10 ms, about 5
        // s, and returns null if the event never shows up.
        for (int i = 0; i < 500 && lastEvent(eventName) == null; i++) {
            Thread.sleep(10);
        }
        return lastEvent(eventName);
    }

    @Test
    public void payEmitsErrorUnlessPaid() throws Exception {
        // PayTask's default answer in this setup gives resultStatus 6001, which must produce the
        // error event.
        alipay.pay("app_id=2016");
        assertEquals("{result=, resultStatus=6001}", awaitEvent("RNAliPayOnError"));

        // Changes the status the pay task returns; the finally block restores 6001 so later tests
        // see the default again.
        PayTask.answerForTest("9000");
        try {
            alipay.pay("app_id=2016");
            assertEquals("{result=, resultStatus=9000}", awaitEvent("RNAliPayOnSucceed"));
        } finally {
            PayTask.answerForTest("6001");
        }
    }
}
