/*
 * Turns the order fields of an Alipay app payment into the open API's parameter map, then into one
 * query string. The biz fields are packed into a JSON object under biz_content, and the final
 * string sorts the top-level keys and URL-encodes each value.
 */
package quabevex.cyq.alipay;

import com.ta.utdid2.android.utils.StringUtils;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the order parameters of Alipay's open API for AlipayManager.getOrderInfo.
 */
public class OrderInfoUtil2_0 {

    /**
     * A pay channel's index selects its key, so only two values can be passed; a third non-empty
     * value would index past the end and throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] PAY_CHANNEL_KEYS = {"enable_pay_channels", "disable_pay_channels"};

    /**
     * payChannels are the enable_pay_channels list, then the disable_pay_channels list; biz_content holds each only
     * when it is given and not empty.
     */
    public static Map<String, String> buildOrderParamMap(String appId, String charset, String method, String timestamp,
            String notifyUrl, String timeoutExpress, String productCode, String totalAmount, String subject,
            String body, String outTradeNo, String... payChannels) {
        // LinkedHashMap keeps insertion order, so the JSON lists timeout_express first and
        // out_trade_no last, with any channel keys after it, as AlipayManagerTest expects.
        Map<String, String> bizContent = new LinkedHashMap<>();
        bizContent.put("timeout_express", timeoutExpress);
        bizContent.put("product_code", productCode);
        bizContent.put("total_amount", totalAmount);
        bizContent.put("subject", subject);
        bizContent.put("body", body);
        bizContent.put("out_trade_no", outTradeNo);
        for (int i = 0; i < payChannels.length; i++) {
            // Both null and "" are skipped; in AlipayManagerTest, ("", null) adds no channel key
            // at all.
            if (!StringUtils.isEmpty(payChannels[i])) {
                // Index 0 is enable_pay_channels and index 1 is disable_pay_channels, so (null,
                // "balance") adds only disable_pay_channels.
                bizContent.put(PAY_CHANNEL_KEYS[i], payChannels[i]);
            }
        }

        Map<String, String> params = new LinkedHashMap<>();
        params.put("app_id", appId);
        params.put("charset", charset);
        params.put("method", method);
        params.put("timestamp", timestamp);
        params.put("notify_url", notifyUrl);
        // biz_content is stored as a single JSON string, so buildOrderParam later encodes its
        // quotes and braces as one value.
        params.put("biz_content", new JSONObject(bizContent).toString());
        return params;
    }

    /**
     * key=value pairs in key order, values URL-encoded as UTF-8, joined with &.
     */
    public static String buildOrderParam(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        try {
            // TreeMap sorts the keys in natural String order (app_id, biz_content, charset,
            // method, notify_url, timestamp) whatever order the map was built in; a null key would
            // throw.
            for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Keys go out raw, but values are form-encoded, so "?a=1&b=2" becomes
                // "%3Fa%3D1%26b%3D2" and an & inside a value cannot split a pair; a null value
                // throws NullPointerException in URLEncoder.encode.
                sb.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every JVM must support UTF-8, so this is wrapped as an unchecked exception rather
            // than declared.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
