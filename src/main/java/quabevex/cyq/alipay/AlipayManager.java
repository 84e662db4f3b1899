/*
 * Bridges Alipay payments into React Native. JavaScript first calls getOrderInfo, which turns a
 * map of order fields into an order-parameter string through OrderInfoUtil2_0 and returns it
 * through successCallback. JavaScript then passes a signed order string to pay. pay runs the SDK
 * payment on a new thread and reports the outcome through the device events RNAliPayOnSucceed or
 * RNAliPayOnError, not through a callback.
 */
package quabevex.cyq.alipay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.Map;

public class AlipayManager extends ReactContextBaseJavaModule {

    private static final int       SDK_PAY_FLAG    = 1;
    /**
     * Bridge context kept so the worker thread in pay can emit device events back to JavaScript.
     */
    private        ReactApplicationContext context        = null;

    private        Activity mActivity        = null;

    public AlipayManager(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    @Override
    public String getName() {
        // Name under which JavaScript finds this module in NativeModules.
        return "AlipayManager";
    }

    @ReactMethod
    public void pay(String singedInfo) {
        final String orderInfo = singedInfo;
        Log.d("alipay.order.server", orderInfo);
        // payV2 blocks until the payment UI finishes, so it runs on its own thread instead of the
        // bridge thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // Uses whichever activity is current when the thread runs, because PayTask needs
                // an Activity to show the payment screens.
                PayTask     alipay = new PayTask(getCurrentActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                PayResult   payResult = new PayResult(result);
                String      resultInfo = payResult.getResult();
                String      resultStatus = payResult.getResultStatus();

                // Only status 9000 goes to the success event. Every other status, including a null
                // one, goes to RNAliPayOnError with the same two fields.
                if (TextUtils.equals(resultStatus, "9000")) {
                    WritableMap params = Arguments.createMap();
                    params.putString("result", resultInfo);
                    params.putString("resultStatus", resultStatus);
                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).
                        emit("RNAliPayOnSucceed", params);
                    Log.d("alipay.order.callback", "支付成功");
                } else {
                    Log.d("alipay.order.callback", "支付失败");
                    WritableMap error_params = Arguments.createMap();
                    error_params.putString("result", resultInfo);
                    error_params.putString("resultStatus", resultStatus);
                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).
                        emit("RNAliPayOnError", error_params);
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @ReactMethod
    public void getOrderInfo(ReadableMap params, Callback errorCallback, Callback successCallback) {
        String singedInfo = null;

        // Chooses a buildOrderParamMap overload by the channel fields. If both are empty, the
        // 11-argument form is used. If enable_pay_channels is non-empty, it wins even when
        // disable_pay_channels is also set; with enable "A" and disable "B", only "A" is passed.
        // Otherwise the disable list is passed.
        if (StringUtils.isEmpty(params.getString("enable_pay_channels")) && StringUtils.isEmpty(params.getString("disable_pay_channels"))) {
          Map<String, String> orderParams = OrderInfoUtil2_0.buildOrderParamMap(
              params.getString("appId"),
              params.getString("charset"),
              params.getString("method"),
              params.getString("timestamp"),
              params.getString("notify_url"),
              params.getString("timeout_express"),
              params.getString("product_code"),
              params.getString("total_amount"),
              params.getString("subject"),
              params.getString("body"),
              params.getString("out_trade_no")
          );
          singedInfo = OrderInfoUtil2_0.buildOrderParam(orderParams);
        } else if (!StringUtils.isEmpty(params.getString("enable_pay_channels"))) {
          Map<String, String> orderParams = OrderInfoUtil2_0.buildOrderParamMap(
              params.getString("appId"),
              params.getString("charset"),
              params.getString("method"),
              params.getString("timestamp"),
              params.getString("notify_url"),
              params.getString("timeout_express"),
              params.getString("product_code"),
              params.getString("total_amount"),
              params.getString("subject"),
              params.getString("body"),
              params.getString("out_trade_no"),
            params.getString("enable_pay_channels")
          );
          singedInfo = OrderInfoUtil2_0.buildOrderParam(orderParams);
        } else if (!StringUtils.isEmpty(params.getString("disable_pay_channels"))) {
          Map<String, String> orderParams = OrderInfoUtil2_0.buildOrderParamMap(
              params.getString("appId"),
              params.getString("charset"),
              params.getString("method"),
              params.getString("timestamp"),
              params.getString("notify_url"),
              params.getString("timeout_express"),
              params.getString("product_code"),
              params.getString("total_amount"),
              params.getString("subject"),
              params.getString("body"),
              params.getString("out_trade_no"),
            "",
            params.getString("disable_pay_channels")
          );
          singedInfo = OrderInfoUtil2_0.buildOrderParam(orderParams);
        }

        // Returned as the callback's single argument. The three branches together cover every
        // combination of the two channel fields.
        successCallback.invoke(singedInfo);
    }

}
