package com.aliyun.a;

interface d {
    void onComplete(long j);
}
