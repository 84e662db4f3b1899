// Stand-in (stubs/) for RongCloud IMKit's CameraInputProvider: an entry of the chat's extension panel.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class CameraInputProvider extends InputProvider.ExtendProvider {
    public CameraInputProvider(RongContext context) {
        super(context);
    }
}
