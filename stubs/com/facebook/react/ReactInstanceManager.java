// Stand-in (stubs/) for React Native's ReactInstanceManager: creates the ReactApplicationContext and each package's
// modules at once (there is no JavaScript engine here).
package com.facebook.react;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.List;

public class ReactInstanceManager {
    private final ReactApplicationContext mReactContext;

    ReactInstanceManager(Context context, List<ReactPackage> packages) {
        mReactContext = new ReactApplicationContext(context);
        for (ReactPackage reactPackage : packages) {
            // Modules with clashing getName values are all kept here; React Native rejects a clash
            // unless canOverrideExistingModule allows it.
            mReactContext.getNativeModules().addAll(reactPackage.createNativeModules(mReactContext));
        }
    }

    public ReactContext getCurrentReactContext() {
        return mReactContext;
    }
}
