/*
 * Checks that CompletionNotifier does nothing while no listener is set, and passes 0 once one is.
 */
package com.aliyun.a;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CompletionNotifierTest {

    @Test
    public void runCompletesWithZeroOnlyWhenCallbackIsSet() {
        ListenerOwner owner = new ListenerOwner();
        // With a null listener this run must simply return without throwing.
        new CompletionNotifier(owner).run();

        // Starts at -1 so that a 0 can only come from the listener call.
        final long[] completed = {-1};
        owner.completionListener = j -> completed[0] = j;
        new CompletionNotifier(owner).run();
        assertEquals(0, completed[0]);
    }
}
