// Stand-in (stubs/) for React Native's ReactRootView: keeps the root component's name and launch options, and logs
// the start as JavaScript would.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    private String mJSModuleName;
    private Bundle mAppProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    /**
     * reactInstanceManager is ignored in this stub; React Native attaches the view to it so the
     * app renders there.
     */
    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle launchOptions) {
        mJSModuleName = moduleName;
        mAppProperties = launchOptions;
        Log.i("ReactNativeJS", "Running \"" + moduleName + "\" with " + launchOptions);
    }

    public String getJSModuleName() {
        return mJSModuleName;
    }

    public Bundle getAppProperties() {
        return mAppProperties;
    }
}
