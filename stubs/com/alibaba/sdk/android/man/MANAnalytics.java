// Stand-in (stubs/) for Aliyun Mobile Analytics' MANAnalytics and its tracker: there is no analytics server, so what
// they would send is written to the log (tag MANAnalytics).
package com.alibaba.sdk.android.man;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MANAnalytics {
    private static final String TAG = "MANAnalytics";

    public static class MANTracker {
        public void send(Map<String, String> hit) {
            Log.i(TAG, "send " + hit);
        }
    }

    private final MANTracker mDefaultTracker = new MANTracker();

    public void init(Application application, Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    public void userRegister(String usernick) {
        Log.i(TAG, "userRegister " + usernick);
    }

    public void updateUserAccount(String usernick, String userid) {
        Log.i(TAG, "updateUserAccount nick=" + usernick + " id=" + userid);
    }

    public MANTracker getDefaultTracker() {
        return mDefaultTracker;
    }
}
