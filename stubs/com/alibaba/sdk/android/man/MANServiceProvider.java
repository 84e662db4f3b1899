// Stand-in (stubs/) for Aliyun Mobile Analytics' MANServiceProvider: hands out the one MANService.
package com.alibaba.sdk.android.man;

public class MANServiceProvider {
    private static final MANService sService = new MANService();

    public static MANService getService() {
        return sService;
    }
}
