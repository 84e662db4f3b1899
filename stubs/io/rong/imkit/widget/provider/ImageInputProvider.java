// Stand-in (stubs/) for RongCloud IMKit's ImageInputProvider: an entry of the chat's extension panel.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class ImageInputProvider extends InputProvider.ExtendProvider {
    public ImageInputProvider(RongContext context) {
        super(context);
    }
}
