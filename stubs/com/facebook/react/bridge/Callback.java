// Stand-in (stubs/) for React Native's Callback: a JavaScript function handed to a @ReactMethod.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
