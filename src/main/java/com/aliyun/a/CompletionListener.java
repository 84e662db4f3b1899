/*
 * Callback that CompletionNotifier invokes with a long value each time it runs.
 */
package com.aliyun.a;

interface CompletionListener {
    void onComplete(long j);
}
