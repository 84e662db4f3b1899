// Stand-in (stubs/) for the StringUtils helper of Alipay's SDK: isEmpty only.
package com.ta.utdid2.android.utils;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
