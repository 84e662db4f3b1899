// Stand-in (stubs/) for RongCloud IMKit's RongContext: the kit's context, there once RongIM.init has run.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {
    static RongContext sInstance;

    RongContext(Context base) {
        super(base);
    }

    public static RongContext getInstance() {
        return sInstance;
    }
}
