package com.aliyun.a;

class e implements Runnable {
    final b_2 a;

    e(b_2 owner) {
        this.a = owner;
    }

    @Override
    public void run() {
        // The callback is optional; when a_5 is null the task does nothing.
        if (this.a.a_5 != null) {
            this.a.a_5.onComplete(0L);
        }
    }
}
