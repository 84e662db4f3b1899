/*
 * Base class for Robolectric tests that launch MainActivity and inspect the React host it starts.
 * Its helpers reach the single React context through the application's ReactNativeHost, list the
 * created native modules by JavaScript name, and read Robolectric's captured log. events() treats
 * each ReactNativeJS log line as "<eventName> <payload>" and returns the payload. Call launch
 * first, so the context exists before reactContext or moduleNames runs.
 */
package quabevex.cyq;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the Android host does, and reads what JavaScript received from the log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Launches MainActivity with the given data URI, or with none. */
    protected static MainActivity launch(String uri) {
        // A null uri gives an intent without data, the case MainActivityTest uses for having no
        // launch options.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri == null ? null : Uri.parse(uri));
        // setup() drives create, start and resume, so the root view is attached when this returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    protected static ReactRootView rootView(Activity activity) {
        // Assumes the React root view is the first child of the content frame; any other view
        // there throws ClassCastException.
        return (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    protected static ReactContext reactContext() {
        // getCurrentReactContext is null until a launch has created a context, so calling this
        // first throws NullPointerException in moduleNames.
        return ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext();
    }

    protected static List<String> moduleNames() {
        List<String> names = new ArrayList<>();
        for (NativeModule module : reactContext().getNativeModules()) {
            names.add(module.getName());
        }
        return names;
    }

    /** The messages logged under a tag, oldest first. */
    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The payloads of one event that JavaScript received, oldest first. */
    protected static List<String> events(String eventName) {
        List<String> payloads = new ArrayList<>();
        for (String message : logs("ReactNativeJS")) {
            // The required trailing space keeps "RNRongCloudOnSend" from matching
            // "RNRongCloudOnSent ..." lines.
            if (message.startsWith(eventName + " ")) {
                // For example, "OnReceiveUnreadCount {UnreadCount=1}" yields "{UnreadCount=1}".
                payloads.add(message.substring(eventName.length() + 1));
            }
        }
        return payloads;
    }

    protected static String lastEvent(String eventName) {
        List<String> payloads = events(eventName);
        // Returns null when the event was never logged; AlipayManagerTest polls on that.
        return payloads.isEmpty() ? null : payloads.get(payloads.size() - 1);
    }
}
