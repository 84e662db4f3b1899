// Stand-in (stubs/) for React Native's ReadableNativeArray: a plain ArrayList, readable and writable.
package com.facebook.react.bridge;

import java.util.ArrayList;

public class ReadableNativeArray extends ArrayList<Object> implements WritableArray {
    @Override
    public ReadableMap getMap(int index) {
        return (ReadableMap) get(index);
    }

    @Override
    public void pushMap(ReadableMap map) {
        add(map);
    }
}
