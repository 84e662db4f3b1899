// Stand-in (stubs/) for RongCloud IMKit's InputProvider: the chat panel that would show it is the kit's, not here.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public abstract class InputProvider {
    public abstract static class ExtendProvider extends InputProvider {
        protected ExtendProvider(RongContext context) {
        }
    }
}
