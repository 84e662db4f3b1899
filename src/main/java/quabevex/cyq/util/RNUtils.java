/*
 * Holds one process-wide instance bound to a React context, which turns native short-video record
 * and upload results into device events for JavaScript. It also holds one Promise slot for other
 * code to set and read. createInstance must run before getInstance.
 */
package quabevex.cyq.util;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class RNUtils {

    private ReactContext mReactContext;
    public final String RECORD_SHORTVIDEO_SUCCESS_EVENT = "onRecordShortVideoSuccess";
    public final String UPLOAD_SHORTVIDEO_SUCCESS_EVENT = "onUploadShortVideoSuccess";

    private static RNUtils rnUtils;
    private Promise promise;

    /**
     * Never creates an instance; throws ExceptionInInitializerError until createInstance has run
     * once.
     */
    public static RNUtils getInstance() throws ExceptionInInitializerError {
        if (rnUtils == null) {
            throw new ExceptionInInitializerError();
        }
        return rnUtils;
    }

    /**
     * Only the first call's context is kept; later calls return the existing instance and ignore
     * their argument.
     */
    public static synchronized RNUtils createInstance(ReactContext reactContext) {
        if (rnUtils == null) {
            rnUtils = new RNUtils(reactContext);
        }
        return rnUtils;
    }

    private RNUtils(ReactContext reactContext) {
        mReactContext = reactContext;
    }

    /**
     * JavaScript listeners registered under eventName receive params as an object.
     */
    private void sendEvent(String eventName, WritableMap params) {
        mReactContext.getJSModule(DeviceEventManagerModule
                .RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    public void onRecordShortVideoSuccess(String filePath) {
        WritableMap params = Arguments.createMap();
        params.putString("filePath", filePath);
        sendEvent(RECORD_SHORTVIDEO_SUCCESS_EVENT, params);
    }

    public void onUploadShortVideoSuccess(String objectName) {
        WritableMap params = Arguments.createMap();
        // The object name goes under the key filePath, the same key the record event uses.
        params.putString("filePath", objectName);
        sendEvent(UPLOAD_SHORTVIDEO_SUCCESS_EVENT, params);
    }

    public Promise getPromise() {
        return promise;
    }

    /**
     * Only stores the promise; a new call replaces the previous one.
     */
    public void setPromise(Promise promise) {
        this.promise = promise;
    }
}
