/*
 * Application entry point that owns the app's only ReactNativeHost, which registers just
 * CyqReactPackage. On start it initialises the Rong IM kit and the analytics service before any
 * React context exists.
 */
package quabevex.cyq;

import android.app.Application;

import com.alibaba.sdk.android.man.MANServiceProvider;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import io.rong.imkit.RongIM;

import java.util.Collections;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    /**
     * Created once with the application and returned by getReactNativeHost, so every activity and
     * the tests' reactContext() share one React instance manager.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Collections.<ReactPackage>singletonList(new CyqReactPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // RongModule needs the IM kit initialised before the React host creates it.
        RongIM.init(this);
        // Gets the Application and its application context; RNAliyunMANModuleTest expects the
        // resulting init line, with the package name, to be the first analytics log entry.
        MANServiceProvider.getService().getMANAnalytics().init(this, getApplicationContext());
    }
}
