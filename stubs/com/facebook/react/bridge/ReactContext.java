// Stand-in (stubs/) for React Native's ReactContext: holds the app's modules, the current activity and the activity
// event listeners. JavaScript is not here: a call to a JavaScript module, such as RCTDeviceEventEmitter.emit, is
// written to the log (tag ReactNativeJS, "<eventName> <payload>") as JavaScript would receive it.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class ReactContext extends ContextWrapper {
    private final List<NativeModule> mNativeModules = new ArrayList<>();
    private final List<ActivityEventListener> mActivityEventListeners = new ArrayList<>();
    private Activity mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[] {jsInterface},
                (proxy, method, args) -> Log.i("ReactNativeJS", args[0] + " " + args[1])));
    }

    public List<NativeModule> getNativeModules() {
        return mNativeModules;
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        for (NativeModule module : mNativeModules) {
            if (moduleInterface.isInstance(module)) {
                return moduleInterface.cast(module);
            }
        }
        return null;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void onHostResume(Activity activity) {
        // Only the activity is kept in this stub; React Native also calls each
        // LifecycleEventListener's onHostResume.
        mCurrentActivity = activity;
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        // A listener added twice is called twice in this stub; React Native keeps these listeners
        // in a set, so a repeat is ignored.
        mActivityEventListeners.add(listener);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : mActivityEventListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public boolean startActivityForResult(Intent intent, int code, Bundle bundle) {
        mCurrentActivity.startActivityForResult(intent, code, bundle);
        return true;
    }
}
