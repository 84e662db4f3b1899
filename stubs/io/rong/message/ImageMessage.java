// Stand-in (stubs/) for RongCloud's ImageMessage: only its type is used here.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/**
 * Empty here; RongCloud's carries image URIs.
 */
public class ImageMessage extends MessageContent {
}
