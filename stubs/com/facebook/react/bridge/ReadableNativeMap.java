// Stand-in (stubs/) for React Native's ReadableNativeMap: a plain HashMap, readable and writable.
package com.facebook.react.bridge;

import java.util.HashMap;

public class ReadableNativeMap extends HashMap<String, Object> implements WritableMap {
    @Override
    public String getString(String name) {
        return (String) get(name);
    }

    @Override
    public void putString(String key, String value) {
        put(key, value);
    }

    @Override
    public void putMap(String key, ReadableMap value) {
        put(key, value);
    }

    @Override
    public void putArray(String key, ReadableArray value) {
        put(key, value);
    }

    /**
     * Copies only the top level; React Native's toHashMap also converts nested maps and arrays.
     */
    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(this);
    }
}
