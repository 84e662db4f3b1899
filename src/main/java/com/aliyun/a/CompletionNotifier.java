/*
 * A Runnable that reports completion with the value 0 to the listener its ListenerOwner holds. The
 * listener is read on each run, not at construction, so it can be set or replaced after the
 * notifier is built.
 */
package com.aliyun.a;

class CompletionNotifier implements Runnable {
    final ListenerOwner owner;

    CompletionNotifier(ListenerOwner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The callback is optional; when completionListener is null the task does nothing.
        if (this.owner.completionListener != null) {
            this.owner.completionListener.onComplete(0L);
        }
    }
}
