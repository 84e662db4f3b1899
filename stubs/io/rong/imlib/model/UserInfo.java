// Stand-in (stubs/) for RongCloud IMLib's UserInfo: the portrait is not kept, nothing here shows it.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {
    private final String userId;
    private final String name;

    /**
     * Drops portraitUri, unlike RongCloud, which keeps it.
     */
    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
