// Stand-in (stubs/) for RongCloud's RichContentMessage: only its type is used here.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class RichContentMessage extends MessageContent {
}
