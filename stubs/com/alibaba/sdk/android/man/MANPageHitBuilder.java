// Stand-in (stubs/) for Aliyun Mobile Analytics' MANPageHitBuilder: a page hit's fields and properties.
package com.alibaba.sdk.android.man;

import java.util.Map;

public class MANPageHitBuilder extends MANHitBuilders.MANHitBuilder {
    public MANPageHitBuilder(String pageName) {
        fields.put("page", pageName);
    }

    public MANPageHitBuilder setReferPage(String referPageName) {
        fields.put("referPage", referPageName);
        return this;
    }

    public MANPageHitBuilder setDurationOnPage(long duration) {
        fields.put("duration", String.valueOf(duration));
        return this;
    }

    public MANPageHitBuilder setProperties(Map<String, String> properties) {
        fields.putAll(properties);
        return this;
    }
}
