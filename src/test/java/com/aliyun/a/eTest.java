package com.aliyun.a;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class eTest {

    @Test
    public void runCompletesWithZeroOnlyWhenCallbackIsSet() {
        b_2 owner = new b_2();
        new e(owner).run();

        final long[] completed = {-1};
        owner.a_5 = j -> completed[0] = j;
        new e(owner).run();
        assertEquals(0, completed[0]);
    }
}
