package com.aliyun.a;

class b_2 {
    d a_5;
}
