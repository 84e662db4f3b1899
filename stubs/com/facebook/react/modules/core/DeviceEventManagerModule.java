// Stand-in (stubs/) for React Native's DeviceEventManagerModule: only its JavaScript event emitter's interface.
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
