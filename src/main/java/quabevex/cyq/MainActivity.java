/*
 * Hosts the React Native app and hands a deep-link page target to JavaScript. MainActivity names
 * the root component and installs CyqActivityDelegate. When the launch intent's URI has a
 * non-empty toPage query parameter, the delegate's getLaunchOptions copies that value into the
 * launch options given to the root component.
 */
package quabevex.cyq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactInstanceManager;

import javax.annotation.Nullable;

public class MainActivity extends ReactActivity {
    private static final String TAG = MainActivity.class.getSimpleName();

    private ReactInstanceManager mReactInstanceManager;

    /**
     * Returns the name of the main component registered from JavaScript.
     * This is used to schedule rendering of the component.
     */
    @Override
    protected String getMainComponentName() {
        return "canYinQuanApp";
    }
    @Override
    protected ReactActivityDelegate createReactActivityDelegate() { return new CyqActivityDelegate(this, getMainComponentName()); }

    public static class CyqActivityDelegate extends ReactActivityDelegate {
        private static final String TAG = CyqActivityDelegate.class.getSimpleName();
        @Nullable
        private final Activity mActivity;
        
        public CyqActivityDelegate(Activity activity, String mainComponentName) {
            super(activity, mainComponentName);
            mActivity = activity;
        }
        @Override
        protected Bundle getLaunchOptions() {
            // Stays null unless toPage is present and non-empty, so a plain launch passes no
            // launch options at all.
            Bundle bundle = null;
            Intent intent = mActivity.getIntent();
            
            if (intent != null && intent.getData() != null && intent.getData().getQueryParameter("toPage") != null
                    && !intent.getData().getQueryParameter("toPage").isEmpty()) {
                // Reuses the base options when there are any, so toPage is added to them rather
                // than replacing them. For example, a URI query of toPage=orders yields a bundle
                // whose toPage entry is "orders".
                if (super.getLaunchOptions() == null) {
                    bundle = new Bundle();
                } else {
                    bundle = super.getLaunchOptions();
                }
                bundle.putString("toPage", (intent.getData().getQueryParameter("toPage")));
            }
            return bundle;
        }
    }
}
