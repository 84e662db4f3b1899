// Stand-in (stubs/) for RongCloud IMLib's MessageContent: what a message carries, with its optional extra.
package io.rong.imlib.model;

/**
 * Lacks RongCloud's abstract encode method.
 */
public abstract class MessageContent {
    private String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
