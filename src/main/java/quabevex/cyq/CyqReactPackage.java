/*
 * Gives the React Native bridge the app's three native modules each time the host builds a React
 * context.
 */
package quabevex.cyq;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import quabevex.cyq.alipay.AlipayManager;
import quabevex.cyq.aliyun.man.RNAliyunMANModule;
import quabevex.cyq.rong.RongModule;
import quabevex.cyq.util.RNUtils;

import java.util.Arrays;
import java.util.List;

/**
 * The app's native modules, and RNUtils bound to the same React context.
 */
public class CyqReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Runs before any module is built and on every call, so RNUtils gets the context that the
        // modules also receive.
        RNUtils.createInstance(reactContext);
        // MainActivityTest expects the JavaScript names of these modules in this order: RNRongIM,
        // AlipayManager, RNAliyunMANAndroidManager.
        return Arrays.<NativeModule>asList(
                new RongModule(reactContext),
                new AlipayManager(reactContext),
                new RNAliyunMANModule(reactContext));
    }
}
