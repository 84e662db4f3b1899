// Stand-in (stubs/) for Aliyun Mobile Analytics' MANService.
package com.alibaba.sdk.android.man;

public class MANService {
    private final MANAnalytics mAnalytics = new MANAnalytics();

    public MANAnalytics getMANAnalytics() {
        return mAnalytics;
    }
}
