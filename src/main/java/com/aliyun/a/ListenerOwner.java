/*
 * Holds the single listener slot that CompletionNotifier reads when it runs; it stays null until
 * someone assigns it.
 */
package com.aliyun.a;

class ListenerOwner {
    CompletionListener completionListener;
}
