// Stand-in (stubs/) for React Native's ReactActivity: hands the activity's life cycle to its ReactActivityDelegate.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class ReactActivity extends Activity {
    private final ReactActivityDelegate mDelegate;

    protected ReactActivity() {
        mDelegate = createReactActivityDelegate();
    }

    protected String getMainComponentName() {
        return null;
    }

    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate.loadApp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The context always exists here, being made with the manager; in React Native
        // getCurrentReactContext is null until it starts.
        mDelegate.getReactInstanceManager().getCurrentReactContext().onHostResume(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mDelegate.getReactInstanceManager().getCurrentReactContext().onActivityResult(this, requestCode, resultCode, data);
    }
}
