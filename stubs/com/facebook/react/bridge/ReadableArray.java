// Stand-in (stubs/) for React Native's ReadableArray.
package com.facebook.react.bridge;

public interface ReadableArray {
    int size();

    ReadableMap getMap(int index);
}
