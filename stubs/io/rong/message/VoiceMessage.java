// Stand-in (stubs/) for RongCloud's VoiceMessage: only its type is used here.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/**
 * Empty here; RongCloud's carries audio and duration.
 */
public class VoiceMessage extends MessageContent {
}
